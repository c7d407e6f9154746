// Bukkit API stand-in
package org.bukkit.enchantments;

public final class Enchantment {
    /**
     * Only these four enchantments exist here, unlike Bukkit.
     */
    public static final Enchantment PROTECTION = new Enchantment(), SHARPNESS = new Enchantment(),
            EFFICIENCY = new Enchantment(), MENDING = new Enchantment();

    private Enchantment() {}
}
