// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private boolean unbreakable;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : List.copyOf(lore); }
    public boolean addEnchant(Enchantment type, int level, boolean ignoreLimit) { return enchants.put(type, level) == null; }
    public Map<Enchantment, Integer> getEnchants() { return Map.copyOf(enchants); }
    public boolean isUnbreakable() { return unbreakable; }
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.lore = lore;
        copy.enchants = new LinkedHashMap<>(enchants);
        copy.unbreakable = unbreakable;
        data.copyTo(copy.data, true);
        return copy;
    }

    // Equal when they print the same.
    @Override
    public boolean equals(Object o) { return o instanceof ItemMeta m && toString().equals(m.toString()); }
    @Override
    public int hashCode() { return toString().hashCode(); }
    @Override
    public String toString() { return "" + Arrays.asList(displayName, lore, enchants, unbreakable, data); }
}
