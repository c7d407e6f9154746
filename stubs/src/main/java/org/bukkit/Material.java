// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, CAVE_AIR, VOID_AIR, STONE, DIRT, BARRIER, NETHER_STAR, COMPASS, PHANTOM_MEMBRANE, TRIPWIRE_HOOK, LEAD, BOOK,
    PLAYER_HEAD, ELYTRA, NETHERITE_INGOT, NETHERITE_SCRAP, NETHERITE_BLOCK, NETHERITE_HELMET, NETHERITE_CHESTPLATE,
    NETHERITE_LEGGINGS, NETHERITE_BOOTS, NETHERITE_SWORD, NETHERITE_AXE, NETHERITE_PICKAXE, NETHERITE_SHOVEL,
    NETHERITE_HOE;

    public boolean isAir() { return this == AIR || this == CAVE_AIR || this == VOID_AIR; }

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("\\s+", "_"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
