// Stand-in for the Bukkit API.
package org.bukkit.enchantments;

public final class Enchantment {
    public static final Enchantment PROTECTION = new Enchantment("PROTECTION"), SHARPNESS = new Enchantment("SHARPNESS");
    public static final Enchantment EFFICIENCY = new Enchantment("EFFICIENCY"), MENDING = new Enchantment("MENDING");
    private final String name;

    private Enchantment(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
