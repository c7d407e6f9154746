// Bukkit API stand-in
package org.bukkit.entity;

import org.bukkit.*;

public class Zombie extends Mob {
    public Zombie(Location location) { super(location); }

    /**
     * Ignored here, unlike Bukkit.
     */
    public void setAdult() {}
}
