// Bukkit API stand-in
package org.bukkit.event.inventory;

import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryMoveItemEvent extends Event implements Cancellable {
    private ItemStack item;

    public InventoryMoveItemEvent(ItemStack item) { this.item = item; }

    /**
     * Bukkit returns a clone instead.
     */
    public ItemStack getItem() { return item; }
}
