// Bukkit API stand-in
package org.bukkit.command;

import org.bukkit.plugin.*;

public class PluginCommand extends Command {
    private Plugin owner;
    private String usage, permission;

    public PluginCommand(String name, Plugin owner, String usage, String permission) {
        super(name);
        this.owner = owner;
        this.usage = usage;
        this.permission = permission;
    }

    /**
     * Returns true even when onCommand fails; Bukkit returns its result.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission)) sender.sendMessage("You do not have permission.");
        else if (!owner.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
        return true;
    }
}
