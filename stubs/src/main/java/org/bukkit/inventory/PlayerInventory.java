// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

// Slots 0-8 hotbar, 9-35 main, 36-39 armor (feet to head), 40 off hand.
public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory(HumanEntity owner) { super(owner, 41, "Inventory"); }

    public int getHeldItemSlot() { return heldItemSlot; }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand() { return getItem(EquipmentSlot.HAND); }
    public ItemStack getItemInOffHand() { return getItem(EquipmentSlot.OFF_HAND); }
    public ItemStack getItem(EquipmentSlot slot) { return Objects.requireNonNullElse(getItem(index(slot)), new ItemStack(Material.AIR)); }
    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(index(slot), item); }

    private int index(EquipmentSlot slot) {
        return slot == EquipmentSlot.HAND ? heldItemSlot : slot == EquipmentSlot.OFF_HAND ? 40 : 34 + slot.ordinal();
    }
}
