/*
 * The two roles a challenger can win in the arena.
 */
package games.dmg.spigottyrant;

public enum ArenaRole { TYRANT, VIGILANTE }
