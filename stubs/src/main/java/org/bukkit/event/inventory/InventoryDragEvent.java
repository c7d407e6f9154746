// Bukkit API stand-in
package org.bukkit.event.inventory;

import java.util.*;
import org.bukkit.inventory.*;

public class InventoryDragEvent extends InventoryInteractEvent {
    private ItemStack oldCursor;
    private Map<Integer, ItemStack> newItems;

    public InventoryDragEvent(InventoryView view, ItemStack oldCursor, Map<Integer, ItemStack> newItems) {
        super(view);
        this.oldCursor = oldCursor;
        this.newItems = newItems;
    }

    public ItemStack getOldCursor() { return oldCursor; }
    /**
     * Bukkit gives a read-only view; here the given map itself.
     */
    public Map<Integer, ItemStack> getNewItems() { return newItems; }
    public Set<Integer> getRawSlots() { return newItems.keySet(); }
}
