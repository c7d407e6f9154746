package games.dmg.spigottyrant;

import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Enables the plug-in on the stand-in server in a fresh folder, as the console does. */
abstract class PluginTest {
    @TempDir
    File root;
    Server server;
    SpigotTyrantPlugin plugin;

    @BeforeEach
    void start() {
        server = new Server(root);
        plugin = (SpigotTyrantPlugin) server.enablePlugin();
    }

    @AfterEach
    void stop() {
        server.disablePlugin();
    }

    void console(String command) {
        server.dispatchCommand(server.getConsoleSender(), command);
    }

    /** The last chat line the player received, after running the command. */
    static String run(Player player, String command) {
        player.performCommand(command);
        return last(player);
    }

    static String last(Player player) {
        List<String> messages = player.getReceivedMessages();
        return messages.isEmpty() ? "" : ChatColor.stripColor(messages.get(messages.size() - 1));
    }

    GameState game() {
        return plugin.state.game();
    }

    /** Starts the game and hands the player the Tyrant role as an arena win does. */
    Player tyrant(String name) {
        Player player = server.join(name, false);
        console("tyrantadmin start");
        plugin.arena.assignRole(player.getUniqueId(), ArenaRole.TYRANT);
        return player;
    }

    /** A running game with the given holders, choices, unlocks and claims. */
    static GameState running(UUID tyrant, UUID vigilante, int choices, Set<TyrantUnlock> unlocks,
            Set<TyrantArmorPiece> claimed) {
        return new GameState(GameLifecycle.RUNNING, Optional.ofNullable(tyrant), Optional.ofNullable(vigilante),
                Optional.empty(), Optional.empty(), Optional.empty(), Duration.ZERO, 0, choices, unlocks, claimed);
    }

    static PlayerState player(UUID id, TyrantClass tyrantClass, Instant optedOutUntil) {
        return new PlayerState(id, "P", Instant.EPOCH, Optional.ofNullable(optedOutUntil), tyrantClass,
                Optional.empty(), Map.of(), Set.of(), List.of());
    }
}
