/*
 * Tests the glow given to opted-out players. An opted-out player near the Tyrant in a running game
 * glows and is moved to a green team. Moving away or the Tyrant quitting ends the glow and puts
 * the player back in their earlier team. Quitting restores the glow the player had before, even
 * after that team is gone, and an opt-out that has ended is cleared at login. The last test checks
 * shouldGlow directly, whose fifth argument is a squared distance compared with the square of the
 * sixth.
 */
package games.dmg.spigottyrant;

import static games.dmg.spigottyrant.OptOutGlowPolicy.shouldGlow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

class OptOutGlowTest extends PluginTest {
    @Test
    void optedOutPlayersGlowGreenNearTheTyrantUntilApart() {
        Player alice = tyrant("Alice");
        Player bob = server.join("Bob", false);
        Scoreboard board = server.getScoreboardManager().getMainScoreboard();
        // The red team shows whether the player's earlier team is restored after the glow ends.
        Team red = board.registerNewTeam("red");
        red.addEntry("Bob");
        bob.performCommand("tyrant optout");
        // Each check first advances 20 ticks so the plugin's glow update has run.
        server.tick(20);
        assertTrue(bob.isGlowing());
        assertEquals(ChatColor.GREEN, board.getEntryTeam("Bob").getColor());
        // 40 blocks along x is outside the range, and moving back to 10 brings the glow back.
        bob.teleport(new Location(bob.getWorld(), 40, 64, 0));
        server.tick(20);
        assertFalse(bob.isGlowing());
        assertSame(red, board.getEntryTeam("Bob"));
        bob.teleport(new Location(bob.getWorld(), 10, 64, 0));
        server.tick(20);
        assertTrue(bob.isGlowing());
        // With the Tyrant gone, the glow ends and Bob is back in red.
        server.quit(alice);
        server.tick(20);
        assertFalse(bob.isGlowing());
        assertSame(red, board.getEntryTeam("Bob"));
    }

    @Test
    void quittingRestoresTheGlowEvenWhenTheOldTeamIsGoneAndAnEndedOptOutClearsAtLogin() {
        tyrant("Alice");
        Player bob = server.join("Bob", false);
        Team red = server.getScoreboardManager().getMainScoreboard().registerNewTeam("red");
        red.addEntry("Bob");
        // Bob was glowing before opting out, so quitting leaves him glowing. With red
        // unregistered, he ends in no team.
        bob.setGlowing(true);
        bob.performCommand("tyrant optout");
        server.tick(20);
        red.unregister();
        server.quit(bob);
        assertTrue(bob.isGlowing());
        assertNull(server.getScoreboardManager().getMainScoreboard().getEntryTeam("Bob"));
        UUID id = bob.getUniqueId();
        // An opt-out ending at the epoch is already over, so rejoining clears it to empty.
        plugin.state.updatePlayer(id, "Bob", state -> player(id, TyrantClass.NONE, Instant.EPOCH));
        server.join("Bob", false);
        assertEquals(Optional.empty(), plugin.state.players().get(id).optedOutUntil());
    }

    @Test
    void onlyOptedOutNonTyrantsInRangeOfAnAvailableTyrantInARunningGameGlow() {
        UUID tyrant = UUID.randomUUID();
        UUID id = UUID.randomUUID();
        GameState reign = running(tyrant, null, 0, Set.of(), Set.of());
        PlayerState out = player(id, TyrantClass.NONE, Instant.MAX);
        // A squared distance of 256 is exactly 16 squared and still glows, while 257 does not.
        assertTrue(shouldGlow(reign, out, true, true, 256, 16));
        assertFalse(shouldGlow(reign, out, true, true, 257, 16));
        // No glow in a game that is not running, for a player not opted out, for the Tyrant, or
        // when either boolean is false.
        assertFalse(shouldGlow(GameState.newGame(), out, true, true, 0, 16));
        assertFalse(shouldGlow(reign, player(id, TyrantClass.NONE, null), true, true, 0, 16));
        assertFalse(shouldGlow(reign, player(tyrant, TyrantClass.NONE, Instant.MAX), true, true, 0, 16));
        assertFalse(shouldGlow(reign, out, false, true, 0, 16));
        assertFalse(shouldGlow(reign, out, true, false, 0, 16));
    }
}
