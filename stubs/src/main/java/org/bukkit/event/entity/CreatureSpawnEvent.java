// Bukkit API stand-in
package org.bukkit.event.entity;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;

public class CreatureSpawnEvent extends EntityEvent implements Cancellable {
    public CreatureSpawnEvent(LivingEntity spawnee) { super(spawnee); }

    public Location getLocation() { return entity.getLocation(); }
}
