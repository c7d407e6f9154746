// Bukkit API stand-in
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class EntityDamageByEntityEvent extends EntityEvent implements Cancellable {
    private Entity damager;
    private double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
        super(damagee);
        this.damager = damager;
        this.damage = damage;
    }

    public Entity getDamager() { return damager; }
    /**
     * Unlike Bukkit, the damage cannot be changed here.
     */
    public double getDamage() { return damage; }
}
