// Bukkit API stand-in
package org.bukkit.inventory;

import java.util.*;

// The player's own 2x2 grid: slot 0 is the result, 1-4 the matrix.
public class CraftingInventory extends Inventory {
    public CraftingInventory(InventoryHolder holder) { super(holder, 5, "Crafting"); }

    public ItemStack[] getMatrix() { return Arrays.copyOfRange(items, 1, 5); }
}
