/*
 * Whether the Tyrant game runs; admins switch it with start and stop.
 */
package games.dmg.spigottyrant;

public enum GameLifecycle { STOPPED, RUNNING }
