/*
 * Updated players, status and the class's previous holder after an assignment.
 */
package games.dmg.spigottyrant;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public record ClassAssignmentResult(
        Map<UUID, PlayerState> players, ClassAssignmentStatus status, Optional<UUID> previousHolder) {}
