// Bukkit API stand-in
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.*;
import org.bukkit.persistence.*;

public class ItemMeta {
    private String displayName;
    private PersistentDataContainer data = new PersistentDataContainer();

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    /**
     * Lore, enchantments and unbreakable are not stored here, unlike Bukkit's meta.
     */
    public void setLore(List<String> lore) {}
    public boolean addEnchant(Enchantment type, int level, boolean ignoreLimit) { return true; }
    public void setUnbreakable(boolean unbreakable) {}
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        data.copyTo(copy.data, true);
        return copy;
    }

    public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(displayName, m.displayName) && data.equals(m.data);
    }

    public int hashCode() { return Objects.hashCode(displayName); }
}
