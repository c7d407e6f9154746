// Bukkit API stand-in
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.attribute.*;
import org.bukkit.event.entity.*;
import org.bukkit.potion.*;

public class LivingEntity extends Entity {
    private Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20;
    private Player killer;

    public LivingEntity(Location location) { super(location); }

    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = health; }

    public void damage(double amount, Entity source) {
        var event = Bukkit.getServer().callEvent(new EntityDamageByEntityEvent(source, this, amount));
        if (event.isCancelled()) return;
        // Damage is subtracted as given, with no armor reduction as in the game.
        health = Math.max(0, health - event.getDamage());
        if (health > 0) return;
        dead = true;
        killer = source instanceof Player player ? player : null;
        Bukkit.getServer().callEvent(this instanceof Player p ? new PlayerDeathEvent(p, new ArrayList<>())
                : new EntityDeathEvent(this, new ArrayList<>()));
    }

    public Player getKiller() { return killer; }
    /**
     * Each call returns a fresh instance, so changes are not kept, unlike Bukkit.
     */
    public AttributeInstance getAttribute(Attribute type) { return new AttributeInstance(); }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
    public void setAI(boolean ai) {}
    public void setRemoveWhenFarAway(boolean remove) {}
    public void setCanPickupItems(boolean pickup) {}
}
