// Bukkit API stand-in
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public class Entity {
    protected UUID uniqueId = UUID.randomUUID();
    protected boolean dead;
    private Location location;
    private Set<String> tags = new HashSet<>();
    private String customName;
    private boolean glowing;

    public Entity(Location location) { this.location = location.clone(); }

    public UUID getUniqueId() { return uniqueId; }
    /**
     * Bukkit falls back to the entity type's name; this stub returns null when no custom name is
     * set.
     */
    public String getName() { return customName; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    // Stand-in extra: moves without an event.
    public void setLocation(Location location) { this.location = location.clone(); }
    public boolean teleport(Location location) { return teleport(location, TeleportCause.PLUGIN); }

    public boolean teleport(Location location, TeleportCause cause) {
        setLocation(location);
        return true;
    }

    public void remove() { dead = true; }
    public boolean isDead() { return dead; }
    public boolean isValid() { return !dead && getWorld().getEntities().contains(this); }
    public Set<String> getScoreboardTags() { return tags; }
    public boolean addScoreboardTag(String tag) { return tags.add(tag); }
    public void setCustomName(String name) { customName = name; }
    /**
     * These three setters are ignored here, unlike Bukkit.
     */
    public void setCustomNameVisible(boolean visible) {}
    public void setPersistent(boolean persistent) {}
    public void setFireTicks(int ticks) {}
    public boolean isGlowing() { return glowing; }
    public void setGlowing(boolean glowing) { this.glowing = glowing; }
}
