/*
 * Applies a Tyrant's reward claim to an immutable GameState. It returns either the same state with
 * a refusal status, or a copy with one choice spent and the piece added. Checks run in a fixed
 * order and the first failing one decides the status, so a tyrant with zero choices asking for an
 * owned piece gets NO_CHOICES, not ALREADY_CLAIMED.
 */
package games.dmg.spigottyrant;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

public final class TyrantArmorService {
	public ArmorClaimResult claim(
		GameState state,
		UUID claimantId,
		TyrantArmorPiece piece
	) {
		if (state.lifecycle() != GameLifecycle.RUNNING) {
			return result(state, ArmorClaimStatus.GAME_NOT_RUNNING);
		}
		// Refuses when there is no tyrant or the claimant is someone else.
		if (state.tyrantId().filter(claimantId::equals).isEmpty()) {
			return result(state, ArmorClaimStatus.NOT_TYRANT);
		}
		if (!state.purchases().containsAll(EnumSet.allOf(TyrantUnlock.class))) {
			return result(state, ArmorClaimStatus.UNLOCKS_INCOMPLETE);
		}
		if (state.unspentChoices() == 0) {
			return result(state, ArmorClaimStatus.NO_CHOICES);
		}
		if (state.claimedArmor().contains(piece)) {
			return result(state, ArmorClaimStatus.ALREADY_CLAIMED);
		}
		if (
			piece == TyrantArmorPiece.ELYTRA
				&& !state.claimedArmor().containsAll(TyrantArmorPiece.regularRewards())
		) {
			return result(state, ArmorClaimStatus.COLLECTION_INCOMPLETE);
		}
		// Copies into a fresh EnumSet so the input state's set is not modified by this call.
		Set<TyrantArmorPiece> claimed = EnumSet.noneOf(TyrantArmorPiece.class);
		claimed.addAll(state.claimedArmor());
		claimed.add(piece);
		GameState updated = new GameState(
			state.lifecycle(),
			state.tyrantId(),
			state.vigilanteId(),
			state.pendingTyrant(),
			state.pendingVigilante(),
			state.pausedAt(),
			state.accumulatedPausedTime(),
			state.tyrantLevel(),
			state.unspentChoices() - 1,
			state.purchases(),
			claimed
		);
		return result(updated, ArmorClaimStatus.CLAIMED);
	}

	private static ArmorClaimResult result(GameState state, ArmorClaimStatus status) {
		return new ArmorClaimResult(state, status);
	}
}
