// Bukkit API stand-in
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }
    /**
     * Bukkit throws on a second call; this replaces.
     */
    public static void setServer(Server server) { Bukkit.server = server; }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }
}
