// Bukkit API stand-in
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.meta.*;

public class ItemStack {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }
    /**
     * For air, Bukkit gives null, not an empty meta.
     */
    public ItemMeta getItemMeta() { return meta != null ? meta.clone() : new ItemMeta(); }

    public boolean setItemMeta(ItemMeta meta) {
        // Bukkit accepts null to clear; here it throws.
        this.meta = meta.clone();
        return true;
    }

    // Stored meta never changes, so copies share it.
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta;
        return copy;
    }

    public boolean equals(Object o) {
        return o instanceof ItemStack s && type == s.type && amount == s.amount && Objects.equals(meta, s.meta);
    }

    public int hashCode() { return Objects.hash(type, amount); }
}
