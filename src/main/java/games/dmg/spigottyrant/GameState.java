/*
 * Snapshot of the Tyrant game: lifecycle, role holders and pending candidates, pause timing,
 * Tyrant level, unspent choices, bought unlocks and claimed armor. The plug-in changes it by
 * building a whole new record with each untouched field copied from the old one.
 */
package games.dmg.spigottyrant;

import java.time.Duration;
import java.time.Instant;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

public record GameState(
        GameLifecycle lifecycle, Optional<UUID> tyrantId, Optional<UUID> vigilanteId,
        Optional<UUID> pendingTyrant, Optional<UUID> pendingVigilante, Optional<Instant> pausedAt,
        Duration accumulatedPausedTime, int tyrantLevel, int unspentChoices,
        Set<TyrantUnlock> purchases, Set<TyrantArmorPiece> claimedArmor) {

    /** A stopped game with no role holders, levels, choices, purchases or claims. */
    public static GameState newGame() {
        return new GameState(GameLifecycle.STOPPED, Optional.empty(), Optional.empty(), Optional.empty(),
                Optional.empty(), Optional.empty(), Duration.ZERO, 0, 0, Set.of(), Set.of());
    }
}
