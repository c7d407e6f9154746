// Stand-in for the Bukkit API.
package org.bukkit.scoreboard;

import java.util.*;
import org.bukkit.ChatColor;

public class Team {
    private final Scoreboard board;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private ChatColor color = ChatColor.RESET;

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public String getName() { return check().name; }
    public ChatColor getColor() { return check().color; }
    public void setColor(ChatColor color) { check().color = color; }
    public boolean removeEntry(String entry) { return check().entries.remove(entry); }
    public boolean hasEntry(String entry) { return check().entries.contains(entry); }
    public Set<String> getEntries() { return Set.copyOf(check().entries); }
    public void unregister() { board.teams.remove(check().name); }

    // An entry belongs to at most one team of a scoreboard.
    public void addEntry(String entry) {
        check();
        board.teams.values().forEach(team -> team.entries.remove(entry));
        entries.add(entry);
    }

    private Team check() {
        if (board.teams.get(name) != this) throw new IllegalStateException("Unregistered scoreboard component");
        return this;
    }
}
