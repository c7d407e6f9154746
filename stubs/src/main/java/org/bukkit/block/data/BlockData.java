// Bukkit API stand-in
package org.bukkit.block.data;

import org.bukkit.*;

public class BlockData {
    private Material material;

    public BlockData(Material material) { this.material = material; }

    public Material getMaterial() { return material; }
    public BlockData clone() { return new BlockData(material); }
}
