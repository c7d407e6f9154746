/*
 * Builds the chat line that reminds a player at login of their assigned class and its item; the
 * text is picked only by the player's class.
 */
package games.dmg.spigottyrant;

/** Login chat reminders describing a player's assigned class. */
public final class ClassAssignmentMessages {
    private ClassAssignmentMessages() {}

    public static String loginReminder(PlayerState player) {
        return switch (player.tyrantClass()) {
            case ASSASSIN ->
                    "Class: ASSASSIN. Use your Assassin Cloak; double-jump while airborne. Use /tyrant item to recover ready class items.";
            case FIXER ->
                    "Class: FIXER. Use your Fixer's Wrench to activate your boost. Use /tyrant item to recover ready class items.";
            case TAMER ->
                    "Class: TAMER. Use your Tamer's Lead to capture mobs. Use /tyrant item to recover ready class items.";
            // A player without a class gets an empty reminder.
            case NONE -> "";
        };
    }
}
