// Stand-in for the Bukkit API.
package org.bukkit.attribute;

public final class Attribute {
    public static final Attribute MAX_HEALTH = new Attribute(20), ATTACK_DAMAGE = new Attribute(2),
            ARMOR = new Attribute(0);

    final double defaultValue;

    private Attribute(double defaultValue) { this.defaultValue = defaultValue; }
}
