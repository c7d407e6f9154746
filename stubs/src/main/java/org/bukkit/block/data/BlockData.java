// Stand-in for the Bukkit API.
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData {
    private final Material material;

    public BlockData(Material material) { this.material = material; }

    public Material getMaterial() { return material; }
    @Override
    public BlockData clone() { return new BlockData(material); }
}
