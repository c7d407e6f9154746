// Stand-in for the Bukkit API.
package org.bukkit.projectiles;

public interface ProjectileSource {}
