// Bukkit API stand-in
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.block.data.*;

public class Block {
    private Location location;
    private Material type;

    public Block(Location location, Material type) {
        this.location = location;
        this.type = type;
    }

    public Material getType() { return type; }
    public void setType(Material type, boolean applyPhysics) { this.type = type; }
    public Location getLocation() { return location.clone(); }
    public BlockData getBlockData() { return new BlockData(type); }
    public void setBlockData(BlockData data, boolean applyPhysics) { type = data.getMaterial(); }
    /**
     * Only air is passable; Bukkit also passes blocks without collision.
     */
    public boolean isPassable() { return type.isAir(); }
}
