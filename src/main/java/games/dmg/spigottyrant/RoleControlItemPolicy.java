package games.dmg.spigottyrant;

import java.util.Optional;
import java.util.UUID;

/** Which role control item a player should hold; the lifecycle is checked by the callers. */
public final class RoleControlItemPolicy {
    private RoleControlItemPolicy() {}

    public static Optional<RoleControl> requiredRole(GameState game, UUID playerId) {
        if (game.tyrantId().filter(playerId::equals).isPresent()) return Optional.of(RoleControl.TYRANT);
        if (game.vigilanteId().filter(playerId::equals).isPresent()) return Optional.of(RoleControl.VIGILANTE);
        return Optional.empty();
    }
}
