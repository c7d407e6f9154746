// Bukkit API stand-in
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    Map<String, Team> teams = new LinkedHashMap<>();

    public Team getTeam(String name) { return teams.get(name); }
    /**
     * An existing name returns that team; Bukkit throws.
     */
    public Team registerNewTeam(String name) { return teams.computeIfAbsent(name, key -> new Team(this, key)); }

    public Team getEntryTeam(String entry) {
        return teams.values().stream().filter(team -> team.entries.contains(entry)).findFirst().orElse(null);
    }
}
