// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String id;

    public NamespacedKey(Plugin plugin, String key) { id = (plugin.getName() + ":" + key).toLowerCase(Locale.ROOT); }

    @Override
    public boolean equals(Object other) { return other instanceof NamespacedKey key && id.equals(key.id); }
    @Override
    public int hashCode() { return id.hashCode(); }
    @Override
    public String toString() { return id; }
}
