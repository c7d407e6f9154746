// Bukkit API stand-in
package org.bukkit.potion;

public class PotionEffect {
    private PotionEffectType type;
    private int duration, amplifier;

    /**
     * Null type is kept here; Bukkit rejects it.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() { return type; }
    public int getAmplifier() { return amplifier; }
    public String toString() { return type + ":" + duration + "t-x" + amplifier; }
}
