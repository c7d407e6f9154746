// Bukkit API stand-in
package org.bukkit;

import java.util.*;

public enum Material {
    AIR, CAVE_AIR, VOID_AIR, STONE, DIRT, BARRIER, NETHER_STAR, COMPASS, PHANTOM_MEMBRANE, TRIPWIRE_HOOK, LEAD, BOOK,
    PLAYER_HEAD, ELYTRA, NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS, NETHERITE_SWORD,
    NETHERITE_AXE, NETHERITE_PICKAXE, NETHERITE_SHOVEL, NETHERITE_HOE;

    public boolean isAir() { return name().endsWith("AIR"); }

    /**
     * Exact names only, ignoring case; Bukkit also accepts a minecraft: prefix.
     */
    public static Material matchMaterial(String name) {
        return Arrays.stream(values()).filter(type -> type.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
