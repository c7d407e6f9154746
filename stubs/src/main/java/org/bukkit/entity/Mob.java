// Bukkit API stand-in
package org.bukkit.entity;

import org.bukkit.*;

public class Mob extends LivingEntity {
    public Mob(Location location) { super(location); }

    /**
     * Ignored here, unlike Bukkit.
     */
    public void setTarget(LivingEntity target) {}
}
