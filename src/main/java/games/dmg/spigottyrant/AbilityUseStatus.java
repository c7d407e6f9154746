/*
 * Outcome of an ability use: activated, wrong class, or cooling down.
 */
package games.dmg.spigottyrant;

public enum AbilityUseStatus { ACTIVATED, WRONG_CLASS, ON_COOLDOWN }
