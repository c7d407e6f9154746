/*
 * Abilities that tag class items and key cooldowns and ready items.
 */
package games.dmg.spigottyrant;

public enum Ability { ASSASSIN_INVISIBILITY, ASSASSIN_DOUBLE_JUMP, FIXER_BOOST, TAMER_CAPTURE }
