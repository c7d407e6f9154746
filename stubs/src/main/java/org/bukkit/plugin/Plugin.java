// Bukkit API stand-in
package org.bukkit.plugin;

import org.bukkit.command.*;

public interface Plugin extends CommandExecutor {
    String getName();

    void onEnable();

    void onDisable();
}
