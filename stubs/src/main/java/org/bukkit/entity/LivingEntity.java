// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.attribute.*;
import org.bukkit.event.entity.*;
import org.bukkit.potion.*;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20;
    private boolean ai = true;
    private Player killer;

    public LivingEntity(Location location) { super(location); }

    public double getHealth() { return health; }

    public void setHealth(double health) {
        if (health < 0 || health > getAttribute(Attribute.MAX_HEALTH).getValue())
            throw new IllegalArgumentException("Health must be between 0 and the max health, got " + health);
        this.health = health;
    }

    // Fires EntityDamageByEntityEvent; at 0 health the entity dies and (Player)DeathEvent fires.
    public void damage(double amount, Entity source) {
        var event = Bukkit.getServer().callEvent(new EntityDamageByEntityEvent(source, this, amount));
        if (event.isCancelled() || dead) return;
        health = Math.max(0, health - event.getDamage());
        if (health > 0) return;
        dead = true;
        killer = source instanceof Player player ? player : null;
        List<ItemStack> drops = new ArrayList<>();
        Bukkit.getServer().callEvent(this instanceof Player p ? new PlayerDeathEvent(p, drops)
                : new EntityDeathEvent(this, drops));
    }

    public Player getKiller() { return killer; }
    public AttributeInstance getAttribute(Attribute type) { return attributes.computeIfAbsent(type, AttributeInstance::new); }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
    public boolean hasAI() { return ai; }
    public void setAI(boolean ai) { this.ai = ai; }
    public void setRemoveWhenFarAway(boolean remove) {}
    public void setCanPickupItems(boolean pickup) {}
}
