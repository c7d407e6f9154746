// Bukkit API stand-in
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.projectiles.*;

public class Projectile extends Entity {
    public Projectile(Location location) { super(location); }

    /**
     * Always null here, unlike Bukkit.
     */
    public ProjectileSource getShooter() { return null; }
}
