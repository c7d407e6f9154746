// Bukkit API stand-in
package org.bukkit.inventory;

import org.bukkit.entity.*;

// Raw slots: the top inventory, then the player's in Bukkit's order.
public class InventoryView {
    private Inventory top;
    private HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return player.getInventory(); }
    public HumanEntity getPlayer() { return player; }
    public String getTitle() { return top.title; }

    /**
     * Out-of-range slots give null here, while Bukkit throws for any except its outside slots.
     */
    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= top.getSize() + (top instanceof CraftingInventory ? 41 : 36)) return null;
        return rawSlot < top.getSize() ? top : getBottomInventory();
    }

    public int convertSlot(int rawSlot) {
        int slot = rawSlot - top.getSize();
        if (slot < 0) return rawSlot;
        if (top instanceof CraftingInventory) {
            if (slot < 4) return 39 - slot;
            if (slot == 40) return 40;
            slot -= 4;
        }
        return slot < 27 ? slot + 9 : slot - 27;
    }
}
