/*
 * Computes Fixer boost changes as new PlayerState values without touching the server. activate
 * checks the class, then the cooldown. On success it sets the FIXER_BOOST cooldown end one
 * configured duration ahead and takes the boost out of the ready items. recharge puts it back once
 * that end has passed. Every other field is copied across by with.
 */
package games.dmg.spigottyrant;

import java.time.Duration;
import java.time.Instant;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/** The Fixer's boost: one use per cooldown, stronger near the Tyrant. */
public final class FixerAbilityService {
    private final Duration cooldown;

    public FixerAbilityService(Duration cooldown) {
        this.cooldown = cooldown;
    }

    /** On success the boost item is spent and the cooldown starts; failures return the player as given. */
    public FixerUseResult activate(PlayerState player, Instant now, boolean nearTyrant) {
        if (player.tyrantClass() != TyrantClass.FIXER) {
            return new FixerUseResult(player, AbilityUseStatus.WRONG_CLASS, 0);
        }
        // Class is checked first, so a non-Fixer always gets WRONG_CLASS even if a boost cooldown
        // is stored.
        if (onCooldown(player, now)) {
            return new FixerUseResult(player, AbilityUseStatus.ON_COOLDOWN, 0);
        }
        // New EnumMap and EnumSet instances are filled, so the given player's own map and set are
        // left as they were.
        Map<Ability, Instant> cooldowns = new EnumMap<>(Ability.class);
        cooldowns.putAll(player.cooldownEnds());
        cooldowns.put(Ability.FIXER_BOOST, now.plus(cooldown));
        Set<Ability> readyItems = EnumSet.noneOf(Ability.class);
        readyItems.addAll(player.readyAbilityItems());
        readyItems.remove(Ability.FIXER_BOOST);
        // Heart rows: 2 when near the Tyrant, otherwise 1; failures above give 0.
        return new FixerUseResult(with(player, cooldowns, readyItems), AbilityUseStatus.ACTIVATED, nearTyrant ? 2 : 1);
    }

    /** A Fixer whose cooldown has ended gets the boost item back as ready. */
    public PlayerState recharge(PlayerState player, Instant now) {
        if (player.tyrantClass() != TyrantClass.FIXER || onCooldown(player, now)
                || player.readyAbilityItems().contains(Ability.FIXER_BOOST)) return player;
        Set<Ability> readyItems = EnumSet.of(Ability.FIXER_BOOST);
        readyItems.addAll(player.readyAbilityItems());
        return with(player, player.cooldownEnds(), readyItems);
    }

    private static boolean onCooldown(PlayerState player, Instant now) {
        Instant end = player.cooldownEnds().get(Ability.FIXER_BOOST);
        // No entry, or an end exactly at now, means the cooldown is over.
        return end != null && end.isAfter(now);
    }

    private static PlayerState with(PlayerState player, Map<Ability, Instant> cooldowns, Set<Ability> readyItems) {
        return new PlayerState(
                player.playerId(), player.latestName(), player.lastLogin(), player.optedOutUntil(),
                player.tyrantClass(), player.followerOf(), cooldowns, readyItems, player.capturedMobs());
    }
}
