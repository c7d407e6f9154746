// Bukkit API stand-in
package org.bukkit.scoreboard;

import java.util.*;
import org.bukkit.*;

/**
 * Calls after unregister still work here; Bukkit throws IllegalStateException.
 */
public class Team {
    private Scoreboard board;
    private String name;
    Set<String> entries = new HashSet<>();
    private ChatColor color;

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public String getName() { return name; }
    public ChatColor getColor() { return color; }
    public void setColor(ChatColor color) { this.color = color; }
    public boolean removeEntry(String entry) { return entries.remove(entry); }
    public void unregister() { board.teams.remove(name); }

    // An entry is in one team at most.
    public void addEntry(String entry) {
        board.teams.values().forEach(team -> team.entries.remove(entry));
        entries.add(entry);
    }
}
