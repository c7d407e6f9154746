// Bukkit API stand-in
package org.bukkit;

import java.util.*;
import java.util.function.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.world.*;
import org.bukkit.inventory.*;

public class World {
    private String name;
    private Map<Location, Block> blocks = new HashMap<>();
    private List<Entity> entities = new ArrayList<>();
    private Set<List<Integer>> unloaded = new HashSet<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public int getMinHeight() { return -64; }
    public int getMaxHeight() { return 320; }
    public boolean isChunkLoaded(int x, int z) { return !unloaded.contains(List.of(x, z)); }
    public Chunk getChunkAt(int x, int z) { return new Chunk(this, x, z); }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), (int) Math.floor(l.getY()), l.getBlockZ()); }

    // Flat: stone below y 64, air above.
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new Location(this, x, y, z), at -> new Block(at, y < 64 ? Material.STONE : Material.AIR));
    }

    public int getHighestBlockYAt(int x, int z) {
        int y = getMaxHeight() - 1;
        while (y > getMinHeight() && getBlockAt(x, y, z).getType().isAir()) y--;
        return y;
    }

    public boolean unloadChunk(int x, int z) {
        // Nothing in this stub loads a chunk again once unloaded, unlike Bukkit's loadChunk.
        Bukkit.getServer().callEvent(new ChunkUnloadEvent(getChunkAt(x, z)));
        return unloaded.add(List.of(x, z));
    }

    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(getPlayers());
        return all;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>(Bukkit.getServer().getOnlinePlayers());
        players.removeIf(player -> player.getWorld() != this);
        return players;
    }

    public Collection<Entity> getNearbyEntities(Location c, double x, double y, double z) {
        List<Entity> near = getEntities();
        near.removeIf(e -> Math.abs(e.getLocation().getX() - c.getX()) > x
                || Math.abs(e.getLocation().getY() - c.getY()) > y || Math.abs(e.getLocation().getZ() - c.getZ()) > z);
        return near;
    }

    // Only zombies spawn.
    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> function) {
        Zombie zombie = new Zombie(location);
        function.accept(type.cast(zombie));
        if (!Bukkit.getServer().callEvent(new CreatureSpawnEvent(zombie)).isCancelled()) entities.add(zombie);
        return type.cast(zombie);
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location, item.clone());
        entities.add(drop);
        return drop;
    }

    /**
     * Particles are discarded here; Bukkit shows them to nearby players.
     */
    public void spawnParticle(Particle particle, Location at, int count, double x, double y, double z, double extra) {}
    public <T> void spawnParticle(Particle particle, Location at, int count, double x, double y, double z, double e, T data) {}
}
