// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Mob {
    public Zombie(Location location) { super(location); }

    public void setAdult() {}
}
