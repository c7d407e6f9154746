// Bukkit API stand-in
package org.bukkit.entity;

import org.bukkit.*;

public class ItemFrame extends Entity {
    public ItemFrame(Location location) { super(location); }
}
