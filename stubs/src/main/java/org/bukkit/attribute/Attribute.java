// Bukkit API stand-in
package org.bukkit.attribute;

public final class Attribute {
    public static final Attribute MAX_HEALTH = new Attribute(), ATTACK_DAMAGE = new Attribute(), ARMOR = new Attribute();

    private Attribute() {}
}
