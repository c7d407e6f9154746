// Bukkit API stand-in
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;

// Slots: 0-8 hotbar, 9-35 main, 36-39 armor, 40 off hand.
public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory(HumanEntity owner) { super(owner, 41, "Inventory"); }

    /**
     * Bukkit rejects slots outside 0-8; no check here.
     */
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }
    public ItemStack getItemInMainHand() { return getItem(EquipmentSlot.HAND); }
    public ItemStack getItemInOffHand() { return getItem(EquipmentSlot.OFF_HAND); }
    public ItemStack getItem(EquipmentSlot slot) { return Objects.requireNonNullElse(getItem(index(slot)), new ItemStack(Material.AIR)); }
    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(index(slot), item); }
    private int index(EquipmentSlot slot) { return slot == EquipmentSlot.HAND ? heldItemSlot : 40; }
}
