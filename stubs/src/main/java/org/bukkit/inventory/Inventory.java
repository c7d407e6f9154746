// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    final ItemStack[] items;
    final String title;
    private final InventoryHolder holder;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        items = new ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int index) { return items[index]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item == null || item.getType().isAir() ? null : item.clone(); }
    public ItemStack[] getContents() { return items.clone(); }

    // Each stack goes into the first empty slot (no stacking); returns the ones that did not fit.
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        int limit = this instanceof PlayerInventory ? 36 : items.length;
        for (int i = 0; i < stacks.length; i++) {
            int slot = 0;
            while (slot < limit && items[slot] != null) slot++;
            if (slot < limit) setItem(slot, stacks[i]);
            else left.put(i, stacks[i]);
        }
        return left;
    }
}
