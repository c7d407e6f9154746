package games.dmg.spigottyrant;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/** Makes the arena winner the new Tyrant, starting the reign afresh. */
public final class TyrantArenaSuccessionService {
    private final ClassAssignmentService classes = new ClassAssignmentService();

    /** Throws IllegalStateException unless the Tyrant role is open and the player may claim it. */
    public LifecycleState claim(LifecycleState state, UUID playerId) {
        GameState game = state.game();
        PlayerState player = state.players().get(playerId);
        if (RoleArenaPolicy.openRole(game).filter(ArenaRole.TYRANT::equals).isEmpty() || player == null
                || !RoleArenaPolicy.isEligible(game, ArenaRole.TYRANT, player)) {
            throw new IllegalStateException("The Tyrant role cannot be claimed by this player");
        }
        GameState updated = new GameState(
                game.lifecycle(), Optional.of(playerId), game.vigilanteId(), game.pendingTyrant(),
                game.pendingVigilante(), game.pausedAt(), game.accumulatedPausedTime(), 0, 0, Set.of(), Set.of());
        // A new reign starts with no classes handed out.
        return new LifecycleState(updated, classes.clearAll(state.players()));
    }
}
