// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner, String usage, String permission) {
        super(name, usage, permission);
        executor = this.owner = owner;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? owner : executor; }
    public CommandExecutor getExecutor() { return executor; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (getPermission() != null && !sender.hasPermission(getPermission()))
            sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
        else if (!executor.onCommand(sender, this, label, args) && !getUsage().isEmpty())
            for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        return true;
    }
}
