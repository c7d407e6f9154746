// Stand-in for the Bukkit API.
package org.bukkit.command;

public abstract class Command {
    private final String name, usage, permission;

    protected Command(String name, String usage, String permission) {
        this.name = name;
        this.usage = usage == null ? "/" + name : usage;
        this.permission = permission;
    }

    public String getName() { return name; }
    public String getUsage() { return usage; }
    public String getPermission() { return permission; }
}
