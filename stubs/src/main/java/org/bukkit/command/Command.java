// Bukkit API stand-in
package org.bukkit.command;

public abstract class Command {
    private String name;

    protected Command(String name) { this.name = name; }

    public String getName() { return name; }
}
