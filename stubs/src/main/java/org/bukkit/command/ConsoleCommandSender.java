// Bukkit API stand-in
package org.bukkit.command;

import java.util.*;
import org.bukkit.*;

public class ConsoleCommandSender implements CommandSender {
    private List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().getChatPrinter().accept("CONSOLE", message);
    }

    // Stand-in extra: every message this sender received.
    public List<String> getReceivedMessages() { return messages; }
    /**
     * Bukkit's console lacks permissions that default to false.
     */
    public boolean hasPermission(String name) { return true; }
}
