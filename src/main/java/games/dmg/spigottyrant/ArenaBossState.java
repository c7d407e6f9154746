/*
 * Switches a boss zombie between fighting and waiting. Fighting turns AI on and targets the
 * challenger. Waiting clears the target, turns AI off, moves the boss to the centre and resets its
 * health.
 */
package games.dmg.spigottyrant;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;

/** Puts the arena boss into its fighting or waiting state. */
final class ArenaBossState {
    private ArenaBossState() {}

    static void engage(Zombie boss, Player challenger) {
        boss.setAI(true);
        boss.setTarget(challenger);
    }

    static void idle(Zombie boss, Location centre, double health) {
        boss.setTarget(null);
        boss.setAI(false);
        boss.teleport(centre);
        boss.setHealth(health);
    }
}
