// Bukkit API stand-in
package org.bukkit.persistence;

import java.util.*;
import org.bukkit.*;

public class PersistentDataContainer {
    private Map<String, Object> values = new HashMap<>();

    /**
     * A null value is stored here; Bukkit rejects it.
     */
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key.toString(), value); }

    // Strings are the only type.
    @SuppressWarnings("unchecked")
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return (C) values.get(key.toString()); }

    public void copyTo(PersistentDataContainer other, boolean replace) {
        values.forEach(replace ? other.values::put : other.values::putIfAbsent);
    }

    public boolean equals(Object o) { return o instanceof PersistentDataContainer c && values.equals(c.values); }
    public int hashCode() { return values.hashCode(); }
}
