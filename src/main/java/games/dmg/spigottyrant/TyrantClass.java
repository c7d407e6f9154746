/*
 * Classes a player can hold, with NONE meaning no class.
 */
package games.dmg.spigottyrant;

public enum TyrantClass { NONE, ASSASSIN, FIXER, TAMER }
