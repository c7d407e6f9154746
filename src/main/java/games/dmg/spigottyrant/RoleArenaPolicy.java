package games.dmg.spigottyrant;

import java.util.Optional;

/** Which role the arena offers, and who may challenge for it. */
public final class RoleArenaPolicy {
    private RoleArenaPolicy() {}

    /** The Tyrant role opens first; the Vigilante role only once a Tyrant holds power. */
    public static Optional<ArenaRole> openRole(GameState game) {
        if (game.lifecycle() != GameLifecycle.RUNNING) return Optional.empty();
        if (game.tyrantId().isEmpty()) return Optional.of(ArenaRole.TYRANT);
        if (game.vigilanteId().isEmpty()) return Optional.of(ArenaRole.VIGILANTE);
        return Optional.empty();
    }

    /** Opted-out players and role holders never qualify; a class holder cannot become Vigilante. */
    public static boolean isEligible(GameState game, ArenaRole role, PlayerState state) {
        return state.optedOutUntil().isEmpty()
                && game.tyrantId().filter(state.playerId()::equals).isEmpty()
                && game.vigilanteId().filter(state.playerId()::equals).isEmpty()
                && (role != ArenaRole.VIGILANTE || state.tyrantClass() == TyrantClass.NONE);
    }
}
