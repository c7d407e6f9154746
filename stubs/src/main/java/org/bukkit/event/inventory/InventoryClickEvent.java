// Bukkit API stand-in
package org.bukkit.event.inventory;

import org.bukkit.inventory.*;

public class InventoryClickEvent extends InventoryInteractEvent {
    private int rawSlot;
    private ClickType click;
    private InventoryAction action;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
        this.action = action;
    }

    public int getRawSlot() { return rawSlot; }
    public ClickType getClick() { return click; }
    public InventoryAction getAction() { return action; }
    public boolean isShiftClick() { return click == ClickType.SHIFT_LEFT; }
    public int getHotbarButton() { return -1; }
    public Inventory getClickedInventory() { return getView().getInventory(rawSlot); }
    public ItemStack getCursor() { return getWhoClicked().getItemOnCursor(); }
    /**
     * For a raw slot outside the view this throws, while Bukkit returns null.
     */
    public ItemStack getCurrentItem() { return getClickedInventory().getItem(getView().convertSlot(rawSlot)); }
}
