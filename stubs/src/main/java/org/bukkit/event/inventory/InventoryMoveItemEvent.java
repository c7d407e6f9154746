// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event implements Cancellable {
    private final ItemStack item;
    private boolean cancelled;

    public InventoryMoveItemEvent(ItemStack item) { this.item = item; }

    public ItemStack getItem() { return item; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
