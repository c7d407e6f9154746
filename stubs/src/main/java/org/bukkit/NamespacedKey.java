// Bukkit API stand-in
package org.bukkit;

import org.bukkit.plugin.*;

public final class NamespacedKey {
    private String id;

    /**
     * Bukkit lowercases both parts and rejects invalid keys; this keeps them as given.
     */
    public NamespacedKey(Plugin plugin, String key) { id = plugin.getName() + ":" + key; }

    public String toString() { return id; }
}
