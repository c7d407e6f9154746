// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.*;
import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().getChatPrinter().accept(getName(), message);
    }

    // Stand-in extra: every message this sender received.
    public List<String> getReceivedMessages() { return messages; }
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String name) { return true; }
    public boolean isOp() { return true; }
}
