package games.dmg.spigottyrant;

import java.util.Map;
import java.util.UUID;

/** The whole stored state: the game and every known player. */
public record LifecycleState(GameState game, Map<UUID, PlayerState> players) {}
