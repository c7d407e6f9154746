/*
 * Keeps one GameState and a map of PlayerState by UUID in memory, loading both from a YAML file
 * when constructed. Changes arrive through updatePlayer and replaceState, and both set a dirty
 * flag. saveIfDirty writes everything back only when that flag is set. Readers get copies of the
 * player map from players and snapshot, so the live map changes only through this manager. Loading
 * and saving share one key layout, game.* and players.<uuid>.*. An absent optional value is
 * written as null, which leaves its key out, and a missing key reads back as an empty Optional.
 */
package games.dmg.spigottyrant;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.Instant;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/** Holds the game and player states, kept in a YAML file in the data folder. */
public final class TyrantStateManager {
    private final File file;
    private GameState game;
    private Map<UUID, PlayerState> players = new HashMap<>();
    /**
     * Set by every mutator and cleared only after a successful write, so a save that throws leaves
     * it set and the next call tries again.
     */
    private boolean dirty;

    public TyrantStateManager(File file) {
        this.file = file;
        // A file that is missing or empty loads as an empty configuration, which then yields a new
        // game and no players.
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection saved = yaml.getConfigurationSection("game");
        // The keys and the argument order here must match what saveIfDirty writes and the
        // GameState constructor expects.
        game = saved == null ? GameState.newGame() : new GameState(
                GameLifecycle.valueOf(saved.getString("lifecycle")), uuid(saved, "tyrant"), uuid(saved, "vigilante"),
                uuid(saved, "pending-tyrant"), uuid(saved, "pending-vigilante"), instant(saved, "paused-at"),
                Duration.ofMillis(saved.getLong("accumulated-paused-millis")), saved.getInt("tyrant-level"),
                saved.getInt("unspent-choices"), enums(saved, "purchases", TyrantUnlock.class),
                enums(saved, "claimed-armor", TyrantArmorPiece.class));
        ConfigurationSection stored = yaml.getConfigurationSection("players");
        // Without a players section the map stays empty, and the game has already been set above.
        if (stored == null) return;
        for (String key : stored.getKeys(false)) {
            ConfigurationSection player = stored.getConfigurationSection(key);
            Map<Ability, Instant> cooldowns = new EnumMap<>(Ability.class);
            ConfigurationSection savedCooldowns = player.getConfigurationSection("cooldowns");
            if (savedCooldowns != null) {
                for (String ability : savedCooldowns.getKeys(false)) {
                    // Each key must be an Ability constant name and each value an ISO-8601
                    // instant; anything else throws and aborts construction.
                    cooldowns.put(Ability.valueOf(ability), Instant.parse(savedCooldowns.getString(ability)));
                }
            }
            // The section key is the player's UUID, the same key saveIfDirty writes.
            UUID playerId = UUID.fromString(key);
            players.put(playerId, new PlayerState(
                    playerId, player.getString("name"), Instant.parse(player.getString("last-login")),
                    instant(player, "opted-out-until"), TyrantClass.valueOf(player.getString("class")),
                    uuid(player, "follower-of"), cooldowns, enums(player, "ready-items", Ability.class),
                    List.copyOf(player.getStringList("captured-mobs"))));
        }
    }

    public GameState game() {
        return game;
    }

    public Map<UUID, PlayerState> players() {
        // This is an unmodifiable snapshot, so later updates do not show up in it.
        return Map.copyOf(players);
    }

    /** The stored state, or a new one for a player seen for the first time; the new one is not stored. */
    public PlayerState player(UUID playerId, String name) {
        // The defaults for a new player are no class, no opt-out, no leader, no cooldowns or ready
        // items, and a last login at the epoch.
        PlayerState stored = players.get(playerId);
        return stored != null ? stored : new PlayerState(
                playerId, name, Instant.EPOCH, Optional.empty(), TyrantClass.NONE, Optional.empty(),
                Map.of(), Set.of(), List.of());
    }

    /**
     * The change applies to the stored state or to the default one, and the result is always
     * stored, which is how a first-seen player enters the map.
     */
    public void updatePlayer(UUID playerId, String name, UnaryOperator<PlayerState> change) {
        players.put(playerId, change.apply(player(playerId, name)));
        dirty = true;
    }

    public LifecycleState snapshot() {
        // Services can compute a new state from this copy without touching the live map, and
        // replaceState then installs the result.
        return new LifecycleState(game, Map.copyOf(players));
    }

    public void replaceState(LifecycleState state) {
        game = state.game();
        // The map is copied into a HashMap because updatePlayer must be able to put into it, while
        // the incoming map may be unmodifiable.
        players = new HashMap<>(state.players());
        dirty = true;
    }

    public void saveIfDirty() {
        if (!dirty) return;
        // A fresh configuration is built each time, so a player no longer in the map also
        // disappears from the file.
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("game.lifecycle", game.lifecycle().name());
        yaml.set("game.tyrant", text(game.tyrantId()));
        yaml.set("game.vigilante", text(game.vigilanteId()));
        yaml.set("game.pending-tyrant", text(game.pendingTyrant()));
        yaml.set("game.pending-vigilante", text(game.pendingVigilante()));
        yaml.set("game.paused-at", text(game.pausedAt()));
        // Stored as milliseconds to match the getLong read in the constructor.
        yaml.set("game.accumulated-paused-millis", game.accumulatedPausedTime().toMillis());
        yaml.set("game.tyrant-level", game.tyrantLevel());
        yaml.set("game.unspent-choices", game.unspentChoices());
        yaml.set("game.purchases", names(game.purchases()));
        yaml.set("game.claimed-armor", names(game.claimedArmor()));
        for (PlayerState player : players.values()) {
            String path = "players." + player.playerId() + ".";
            yaml.set(path + "name", player.latestName());
            yaml.set(path + "last-login", player.lastLogin().toString());
            yaml.set(path + "opted-out-until", text(player.optedOutUntil()));
            yaml.set(path + "class", player.tyrantClass().name());
            yaml.set(path + "follower-of", text(player.followerOf()));
            // Each cooldown end becomes an ISO-8601 string under cooldowns.<ability>, which the
            // constructor parses back with Instant.parse.
            player.cooldownEnds().forEach((ability, end) -> yaml.set(path + "cooldowns." + ability, end.toString()));
            yaml.set(path + "ready-items", names(player.readyAbilityItems()));
            yaml.set(path + "captured-mobs", player.capturedMobs());
        }
        try {
            yaml.save(file);
        } catch (IOException exception) {
            // An I/O failure becomes unchecked, and dirty stays true because the next line is
            // skipped.
            throw new UncheckedIOException("Could not save the Tyrant state", exception);
        }
        dirty = false;
    }

    private static String text(Optional<?> value) {
        // An empty Optional becomes null, so the key is left out of the file.
        return value.map(Object::toString).orElse(null);
    }

    private static List<String> names(Collection<? extends Enum<?>> values) {
        // Names are sorted so the output is stable, for example {TAMER, ASSASSIN} is written as
        // [ASSASSIN, TAMER].
        return values.stream().map(Enum::name).sorted().toList();
    }

    private static Optional<UUID> uuid(ConfigurationSection section, String path) {
        return parsed(section, path, UUID::fromString);
    }

    private static Optional<Instant> instant(ConfigurationSection section, String path) {
        return parsed(section, path, Instant::parse);
    }

    private static <T> Optional<T> parsed(ConfigurationSection section, String path, Function<String, T> parser) {
        // A missing key gives an empty Optional, while text that is present but cannot be parsed
        // throws from the parser.
        return Optional.ofNullable(section.getString(path)).map(parser);
    }

    private static <E extends Enum<E>> Set<E> enums(ConfigurationSection section, String path, Class<E> type) {
        Set<E> values = EnumSet.noneOf(type);
        // A missing list reads as empty, and any name that is not a constant of the type throws.
        section.getStringList(path).forEach(name -> values.add(Enum.valueOf(type, name)));
        return values;
    }
}
