// Bukkit API stand-in
package org.bukkit.potion;

public final class PotionEffectType {
    /**
     * Only ABSORPTION exists; Bukkit defines many more types.
     */
    public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION");

    private String name;

    private PotionEffectType(String name) { this.name = name; }

    public String toString() { return name; }
}
