/*
 * Per-player record: latest name, last login, opt-out end, class, followerOf id, ability cooldown
 * ends, ready ability items and captured mobs.
 */
package games.dmg.spigottyrant;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

public record PlayerState(
        UUID playerId, String latestName, Instant lastLogin, Optional<Instant> optedOutUntil,
        TyrantClass tyrantClass, Optional<UUID> followerOf, Map<Ability, Instant> cooldownEnds,
        Set<Ability> readyAbilityItems, List<String> capturedMobs) {}
