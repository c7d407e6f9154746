/*
 * Tyrant unlocks, each shown in the control panel as costing one choice.
 */
package games.dmg.spigottyrant;

public enum TyrantUnlock { ASSASSIN, FIXER, TAMER }
