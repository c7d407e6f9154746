// Bukkit API stand-in
package org.bukkit.inventory;

import java.util.*;

public class Inventory {
    ItemStack[] items;
    String title;
    private InventoryHolder holder;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        items = new ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int index) { return items[index]; }
    public void setItem(int index, ItemStack item) { items[index] = item == null || item.getType().isAir() ? null : item.clone(); }
    public ItemStack[] getContents() { return items.clone(); }

    // No stacking: each stack takes the first empty slot.
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        int limit = this instanceof PlayerInventory ? 36 : items.length;
        for (int i = 0; i < stacks.length; i++) {
            int slot = 0;
            while (slot < limit && items[slot] != null) slot++;
            // A null stack is accepted and leaves the slot empty; Bukkit rejects null items.
            if (slot < limit) setItem(slot, stacks[i]);
            else left.put(i, stacks[i]);
        }
        return left;
    }
}
