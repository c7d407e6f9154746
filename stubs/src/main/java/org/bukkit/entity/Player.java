// Bukkit API stand-in
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.event.player.*;

public class Player extends HumanEntity implements CommandSender {
    private String name;
    private List<String> messages = new ArrayList<>();
    private boolean op;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public String getName() { return name; }

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().getChatPrinter().accept(name, message);
    }

    // Stand-in extra: every message this player received.
    public List<String> getReceivedMessages() { return messages; }
    /**
     * Any permission is granted to operators only; Bukkit also honors permission defaults and
     * attachments.
     */
    public boolean hasPermission(String name) { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isOnline() { return Bukkit.getServer().getPlayer(getUniqueId()) == this; }
    public boolean performCommand(String command) { return Bukkit.getServer().dispatchCommand(this, command); }

    public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
        boolean allowed = !Bukkit.getServer().callEvent(new PlayerTeleportEvent(this, getLocation(), to)).isCancelled();
        if (allowed) setLocation(to);
        return allowed;
    }
}
