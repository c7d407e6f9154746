/*
 * The game after an armor claim, and whether the claim succeeded.
 */
package games.dmg.spigottyrant;

public record ArmorClaimResult(GameState state, ArmorClaimStatus status) {}
