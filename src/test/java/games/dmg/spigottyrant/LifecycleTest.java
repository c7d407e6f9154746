/*
 * Tests that the game and player states survive disabling and re-enabling the plugin in the same
 * data folder. Also tests that admin commands set the arena and start and stop the game, refusing
 * a player without permission and a console trying to set a location.
 */
package games.dmg.spigottyrant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LifecycleTest extends PluginTest {
    @Test
    void stateSurvivesDisableAndEnable() {
        Player alice = tyrant("Alice");
        assertTrue(new File(root, "plugins/SpigotTyrant/config.yml").isFile());
        // Advancing 36000 ticks of the running game brings Alice to level 1 with one unspent
        // choice.
        server.tick(36000);
        assertEquals("You reached Tyrant level 1 and have 1 unspent choices.", last(alice));
        // start builds a new server and plugin on the same root folder, so only what was saved
        // carries the Tyrant, the choices and the name over.
        server.disablePlugin();
        start();
        assertEquals(GameLifecycle.RUNNING, game().lifecycle());
        assertEquals(alice.getUniqueId(), game().tyrantId().orElseThrow());
        assertEquals(1, game().unspentChoices());
        assertEquals("Alice", plugin.state.players().get(alice.getUniqueId()).latestName());
    }

    @Test
    void adminSetsTheArenaAndStartsAndStopsTheGame() {
        Player admin = server.join("Admin", true);
        Player bob = server.join("Bob", false);
        // A player without permission is refused, and the game stays stopped.
        assertTrue(run(bob, "tyrantadmin start").contains("permission"));
        assertEquals(GameLifecycle.STOPPED, game().lifecycle());
        assertEquals("Arena set in world at 0, 64, 0.", run(admin, "tyrantadmin arena set"));
        // The console cannot set the arena, since it has no location, but it can start the game;
        // its two lines are compared with colours stripped.
        console("tyrantadmin arena set");
        console("tyrantadmin start");
        List<String> told = server.getConsoleSender().getReceivedMessages();
        assertEquals(List.of("Only players can set the arena location.", "The Tyrant game is running."),
                told.stream().map(ChatColor::stripColor).toList());
        assertEquals(GameLifecycle.RUNNING, game().lifecycle());
        assertEquals("The Tyrant game is stopped.", run(admin, "tyrantadmin stop"));
        assertEquals(GameLifecycle.STOPPED, game().lifecycle());
    }
}
