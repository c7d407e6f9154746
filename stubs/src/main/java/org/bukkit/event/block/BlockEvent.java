// Bukkit API stand-in
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.event.*;

public abstract class BlockEvent extends Event {
    private Block block;

    protected BlockEvent(Block block) { this.block = block; }

    public Block getBlock() { return block; }
}
