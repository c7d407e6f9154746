/*
 * Validates and applies a Tyrant's request to give one player one of the purchasable classes.
 * assign runs the rejection checks in a fixed order and returns the first failing status with the
 * input map untouched. On success it moves the class from the first other player found holding it
 * to the target. withClass rebuilds each affected player record so class items follow the class,
 * and clearAll resets everyone to no class the same way.
 */
package games.dmg.spigottyrant;

import java.time.Instant;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/** Applies the Tyrant-only one-target-one-class assignment rules. */
public final class ClassAssignmentService {
    public ClassAssignmentResult assign(
            GameState game, Map<UUID, PlayerState> players, UUID assignerId, UUID targetId,
            TyrantClass tyrantClass, Instant now) {
        ClassAssignmentStatus rejectedStatus = rejection(game, players, assignerId, targetId, tyrantClass, now);
        if (rejectedStatus != null) {
            return new ClassAssignmentResult(players, rejectedStatus, Optional.empty());
        }

        // Works on a copy, so the caller's map is not changed here; a rejection returns the
        // original map as is.
        Map<UUID, PlayerState> updated = new HashMap<>(players);
        // The target is excluded so that re-assigning a class to its holder strips nobody and
        // reports no previous holder; if A holds FIXER and it is assigned to B, A drops to NONE
        // and the result names A.
        Optional<UUID> previousHolder = players.values().stream()
                .filter(player -> player.tyrantClass() == tyrantClass)
                .map(PlayerState::playerId)
                .filter(playerId -> !playerId.equals(targetId))
                .findFirst();
        previousHolder.ifPresent(playerId -> updated.put(playerId, withClass(updated.get(playerId), TyrantClass.NONE)));
        // withClass removes the target's old class items too, so switching B from TAMER to FIXER
        // drops TAMER_CAPTURE and grants FIXER_BOOST.
        updated.put(targetId, withClass(updated.get(targetId), tyrantClass));
        return new ClassAssignmentResult(
                updated, ClassAssignmentStatus.ASSIGNED, previousHolder);
    }

    public Map<UUID, PlayerState> clearAll(Map<UUID, PlayerState> players) {
        Map<UUID, PlayerState> updated = new HashMap<>();
        for (PlayerState player : players.values()) {
            updated.put(player.playerId(), withClass(player, TyrantClass.NONE));
        }
        // Unlike assign, this returns an unmodifiable copy.
        return Map.copyOf(updated);
    }

    /**
     * Returns null when assignment may proceed; game state and caller identity are checked before
     * the class or target is looked at.
     */
    private static ClassAssignmentStatus rejection(
            GameState game, Map<UUID, PlayerState> players, UUID assignerId, UUID targetId,
            TyrantClass tyrantClass, Instant now) {
        if (game.lifecycle() != GameLifecycle.RUNNING) {
            return ClassAssignmentStatus.GAME_NOT_RUNNING;
        }
        if (game.tyrantId().isEmpty() || !game.tyrantId().orElseThrow().equals(assignerId)) {
            return ClassAssignmentStatus.NOT_TYRANT;
        }
        if (tyrantClass == null || tyrantClass == TyrantClass.NONE) {
            return ClassAssignmentStatus.INVALID_CLASS;
        }
        // unlockFor is only reached after NONE was rejected above, so its throw is not hit from
        // here.
        if (!game.purchases().contains(unlockFor(tyrantClass))) {
            return ClassAssignmentStatus.CLASS_NOT_UNLOCKED;
        }

        PlayerState target = players.get(targetId);
        if (target == null) {
            return ClassAssignmentStatus.UNKNOWN_PLAYER;
        }
        // Checked after the lookup, so a Tyrant missing from the map is reported as
        // UNKNOWN_PLAYER.
        if (targetId.equals(assignerId)) {
            return ClassAssignmentStatus.TARGET_IS_TYRANT;
        }
        // Players whose opt-out has not yet ended cannot receive a class.
        if (target.optedOutUntil().filter(now::isBefore).isPresent()) {
            // isBefore is strict, so an opt-out ending exactly at now no longer blocks.
            return ClassAssignmentStatus.TARGET_OPTED_OUT;
        }

        return null;
    }

    private static TyrantUnlock unlockFor(TyrantClass tyrantClass) {
        return switch (tyrantClass) {
            case ASSASSIN -> TyrantUnlock.ASSASSIN;
            case FIXER -> TyrantUnlock.FIXER;
            case TAMER -> TyrantUnlock.TAMER;
            case NONE -> throw new IllegalArgumentException("NONE is not assignable");
        };
    }

    private static PlayerState withClass(PlayerState player, TyrantClass tyrantClass) {
        Map<Ability, Instant> cooldowns = new EnumMap<>(Ability.class);
        cooldowns.putAll(player.cooldownEnds());
        Set<Ability> readyItems = EnumSet.noneOf(Ability.class);
        readyItems.addAll(player.readyAbilityItems());

        // Drop the old class's cooldowns and ready items, then grant the new class's ready item.
        for (Ability ability : abilitiesFor(player.tyrantClass())) {
            cooldowns.remove(ability);
            readyItems.remove(ability);
        }
        // Assigning NONE grants nothing, so a cleared player keeps no class item.
        readyItemFor(tyrantClass).ifPresent(readyItems::add);

        return new PlayerState(
                player.playerId(), player.latestName(), player.lastLogin(), player.optedOutUntil(),
                tyrantClass, player.followerOf(), cooldowns, readyItems, player.capturedMobs());
    }

    private static Optional<Ability> readyItemFor(TyrantClass tyrantClass) {
        return switch (tyrantClass) {
            case ASSASSIN -> Optional.of(Ability.ASSASSIN_INVISIBILITY);
            case FIXER -> Optional.of(Ability.FIXER_BOOST);
            case TAMER -> Optional.of(Ability.TAMER_CAPTURE);
            case NONE -> Optional.empty();
        };
    }

    /**
     * Both Assassin abilities are listed, so leaving that class also clears any double-jump
     * cooldown.
     */
    private static Set<Ability> abilitiesFor(TyrantClass tyrantClass) {
        return switch (tyrantClass) {
            case ASSASSIN -> Set.of(
                    Ability.ASSASSIN_INVISIBILITY, Ability.ASSASSIN_DOUBLE_JUMP);
            case FIXER -> Set.of(Ability.FIXER_BOOST);
            case TAMER -> Set.of(Ability.TAMER_CAPTURE);
            case NONE -> Set.of();
        };
    }
}
