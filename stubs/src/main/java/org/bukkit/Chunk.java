// Bukkit API stand-in
package org.bukkit;

public class Chunk {
    private World world;
    private int x, z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getZ() { return z; }
    public boolean isEntitiesLoaded() { return world.isChunkLoaded(x, z); }
}
