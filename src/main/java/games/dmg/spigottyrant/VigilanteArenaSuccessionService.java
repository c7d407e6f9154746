/*
 * Validates a claim of the Vigilante role with RoleArenaPolicy and returns a new LifecycleState.
 * In that state only the Vigilante id changes, to the claimant. Every other game field and the
 * player map are carried over as given.
 */
package games.dmg.spigottyrant;

import java.util.Optional;
import java.util.UUID;

/** Makes the arena winner the Vigilante. */
public final class VigilanteArenaSuccessionService {

    /** Throws IllegalStateException unless the Vigilante role is open and the player may claim it. */
    public LifecycleState claim(LifecycleState state, UUID playerId) {
        GameState game = state.game();
        PlayerState player = state.players().get(playerId);
        // The claim fails if the open role is not VIGILANTE, including when no role is open or the
        // Tyrant role is open, or if the player is not in the state or is not eligible.
        if (RoleArenaPolicy.openRole(game).filter(ArenaRole.VIGILANTE::equals).isEmpty() || player == null
                || !RoleArenaPolicy.isEligible(game, ArenaRole.VIGILANTE, player)) {
            throw new IllegalStateException("The Vigilante role cannot be claimed by this player");
        }
        // The arguments follow GameState's constructor order, so only the second Optional, the
        // Vigilante, is replaced.
        GameState updated = new GameState(
                game.lifecycle(), game.tyrantId(), Optional.of(playerId), game.pendingTyrant(),
                game.pendingVigilante(), game.pausedAt(), game.accumulatedPausedTime(), game.tyrantLevel(),
                game.unspentChoices(), game.purchases(), game.claimedArmor());
        return new LifecycleState(updated, state.players());
    }
}
