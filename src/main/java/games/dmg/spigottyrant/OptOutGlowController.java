package games.dmg.spigottyrant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/** Makes online opted-out players glow green while the glow policy allows it, and restores each
 *  player's previous glow value and scoreboard-team membership when it no longer does. */
public final class OptOutGlowController implements Runnable, Listener {
    private static final String TEAM_NAME = "tyrant-optout";
    private final TyrantStateManager stateManager;
    private final Server server;
    private final PluginSettings settings;
    private final Scoreboard scoreboard;
    private final Team greenTeam;
    /**
     * Holds the players this controller made glow, with the team and glow flag to give back. Being
     * in this map means the glow is applied.
     */
    private final Map<UUID, PreviousPresentation> managed = new HashMap<>();

    public OptOutGlowController(TyrantStateManager stateManager, Server server, PluginSettings settings) {
        this.stateManager = stateManager;
        this.server = server;
        this.settings = settings;
        ScoreboardManager manager = Objects.requireNonNull(server.getScoreboardManager(),
                "Scoreboard manager is unavailable");
        this.scoreboard = manager.getMainScoreboard();
        Team existing = scoreboard.getTeam(TEAM_NAME);
        // registerNewTeam throws on a duplicate name, so a team left on the main scoreboard is
        // reused.
        this.greenTeam = existing == null ? scoreboard.registerNewTeam(TEAM_NAME) : existing;
        this.greenTeam.setColor(ChatColor.GREEN);
    }

    /** One pass that applies or restores the glow for every online player. */
    @Override
    public void run() {
        GameState game = stateManager.game();
        Player tyrant = game.tyrantId().map(server::getPlayer).orElse(null);
        // A dead Tyrant counts as unavailable.
        boolean tyrantAvailable = tyrant != null && !tyrant.isDead();
        Set<UUID> online = new HashSet<>();

        for (Player player : server.getOnlinePlayers()) {
            online.add(player.getUniqueId());
            PlayerState state = stateManager.players().get(player.getUniqueId());
            boolean sameWorld = tyrantAvailable && !player.isDead()
                    && player.getWorld().equals(tyrant.getWorld());
            // Cross-world distance would throw; infinity fails any range check.
            double distanceSquared = sameWorld
                    ? player.getLocation().distanceSquared(tyrant.getLocation())
                    : Double.POSITIVE_INFINITY;
            boolean shouldGlow = state != null && OptOutGlowPolicy.shouldGlow(
                    game, state, tyrantAvailable, sameWorld,
                    distanceSquared, settings.tyrantRangeBlocks());
            // The glow is applied only on the transition. Applying it again would record the green
            // team and the glow as the previous presentation.
            if (shouldGlow && !managed.containsKey(player.getUniqueId())) {
                apply(player);
            } else if (!shouldGlow && managed.containsKey(player.getUniqueId())) {
                restore(player.getUniqueId(), player);
            }
        }

        // Restore team membership for managed players who are no longer online.
        for (UUID playerId : Set.copyOf(managed.keySet())) {
            if (!online.contains(playerId) && server.getPlayer(playerId) == null)
                restore(playerId, null);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        if (managed.containsKey(event.getPlayer().getUniqueId())) {
            restore(event.getPlayer().getUniqueId(), event.getPlayer());
        }
    }

    /** Restores the previous presentation of every managed player; persisted opt-out state is untouched. */
    public void clearAll() {
        // Iterates a copy, since restore removes entries from managed.
        for (UUID playerId : Set.copyOf(managed.keySet())) {
            restore(playerId, server.getPlayer(playerId));
        }
    }

    private void apply(Player player) {
        // Scoreboard entries are names, and a name belongs to one team. Joining the green team
        // drops the previous team, so it is recorded to be added back later.
        Team previousTeam = scoreboard.getEntryTeam(player.getName());
        // The green team itself is never recorded, or restore would put the player back in it.
        // Team lookups may return new wrappers, so the check is by equality.
        if (greenTeam.equals(previousTeam)) previousTeam = null;
        managed.put(player.getUniqueId(), new PreviousPresentation(
                player.getName(), previousTeam, player.isGlowing()));
        greenTeam.addEntry(player.getName());
        player.setGlowing(true);
    }

    private void restore(UUID playerId, Player player) {
        PreviousPresentation previous = managed.remove(playerId);
        if (previous == null) return;
        greenTeam.removeEntry(previous.playerName());
        if (previous.team() != null) {
            try {
                previous.team().addEntry(previous.playerName());
            } catch (IllegalStateException ignored) {
                // The previous team was unregistered; the player stays without a team.
            }
        }
        // The glow flag can only be reset on an online Player; offline players are left as they
        // are.
        if (player != null) player.setGlowing(previous.glowing());
    }

    private record PreviousPresentation(String playerName, Team team, boolean glowing) {}
}
