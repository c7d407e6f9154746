// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private boolean op;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() { return name; }

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().getChatPrinter().accept(name, message);
    }

    // Stand-in extra: every message this player received.
    public List<String> getReceivedMessages() { return messages; }
    public boolean hasPermission(String name) { return op; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isOnline() { return Bukkit.getServer().getPlayer(getUniqueId()) == this; }
    public boolean performCommand(String command) { return Bukkit.getServer().dispatchCommand(this, command); }

    @Override
    public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
        var event = Bukkit.getServer().callEvent(new PlayerTeleportEvent(this, getLocation(), to, cause));
        if (!event.isCancelled()) setLocation(to);
        return !event.isCancelled();
    }
}
