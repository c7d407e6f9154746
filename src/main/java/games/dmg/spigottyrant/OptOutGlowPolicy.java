/*
 * Glows only while the game runs and only an opted-out player who is not the Tyrant. The Tyrant
 * must also be available, in the same world and within range. Squared distances are compared,
 * avoiding a square root.
 */
package games.dmg.spigottyrant;

/** Whether an opted-out player is marked with the green glow. */
public final class OptOutGlowPolicy {
    private OptOutGlowPolicy() {}

    public static boolean shouldGlow(
            GameState game, PlayerState state, boolean tyrantAvailable, boolean sameWorld,
            double distanceSquared, double range) {
        return game.lifecycle() == GameLifecycle.RUNNING
                && state.optedOutUntil().isPresent()
                && game.tyrantId().filter(state.playerId()::equals).isEmpty()
                && tyrantAvailable && sameWorld
                && distanceSquared <= range * range;
    }
}
