// Bukkit API stand-in
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class BlockDispenseEvent extends BlockEvent implements Cancellable {
    private ItemStack item;

    public BlockDispenseEvent(Block block, ItemStack dispensed) {
        super(block);
        item = dispensed;
    }

    /**
     * Bukkit returns a clone instead.
     */
    public ItemStack getItem() { return item; }
}
