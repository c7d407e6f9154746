// Bukkit API stand-in
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.*;

public class HumanEntity extends LivingEntity implements InventoryHolder {
    private PlayerInventory inventory = new PlayerInventory(this);
    private InventoryView ownView = new InventoryView(new CraftingInventory(this), this);
    private InventoryView openView;
    private ItemStack cursor;

    public HumanEntity(Location location) { super(location); }

    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemOnCursor() { return cursor != null ? cursor : new ItemStack(Material.AIR); }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() ? null : item.clone(); }
    /**
     * No inventory open or close events are fired here, unlike Bukkit.
     */
    public InventoryView openInventory(Inventory inventory) { return openView = new InventoryView(inventory, this); }
    public void closeInventory() { openView = null; }
    public InventoryView getOpenInventory() { return openView != null ? openView : ownView; }
}
