/*
 * The Fixer after a boost attempt, its status and heart rows.
 */
package games.dmg.spigottyrant;

public record FixerUseResult(PlayerState player, AbilityUseStatus status, int heartRows) {}
