/*
 * The role a control item is bound to and opens.
 */
package games.dmg.spigottyrant;

public enum RoleControl { TYRANT, VIGILANTE }
