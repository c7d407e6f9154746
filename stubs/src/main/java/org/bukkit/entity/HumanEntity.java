// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.*;

public class HumanEntity extends LivingEntity implements InventoryHolder {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final InventoryView ownView = new InventoryView(new CraftingInventory(this), this);
    private InventoryView openView;
    private ItemStack cursor;

    public HumanEntity(Location location) { super(location); }

    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemOnCursor() { return cursor != null ? cursor : new ItemStack(Material.AIR, 0); }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() ? null : item.clone(); }
    public InventoryView openInventory(Inventory inventory) { return openView = new InventoryView(inventory, this); }
    public void closeInventory() { openView = null; }
    public InventoryView getOpenInventory() { return openView != null ? openView : ownView; }
}
