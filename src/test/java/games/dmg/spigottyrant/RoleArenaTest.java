/*
 * Tests the shared role arena, end to end on the server and through the policy, geometry,
 * protection and succession classes directly. The server test follows the Tyrant role opening when
 * the game starts with an arena set. Only the challenger may enter or hit the boss, and the wall
 * cannot be broken. Four hits make Alice Tyrant, the wall is removed and Alice is placed outside.
 * The Vigilante role then opens and Bob wins it the same way. The unit tests fix the order in
 * which roles open, who may challenge, that the arena is a horizontal circle and that a successful
 * Tyrant claim starts a new reign.
 */
package games.dmg.spigottyrant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class RoleArenaTest extends PluginTest {
    @Test
    void playersWinTheTyrantThenTheVigilanteRoleFromTheBoss() {
        World world = server.getWorld("world");
        Player alice = server.join("Alice", true);
        Player bob = server.join("Bob", false);
        // Alice sets the arena where she stands, which the admin test shows as 0, 64, 0, and Bob
        // waits 40 blocks away.
        alice.performCommand("tyrantadmin arena set");
        bob.teleport(new Location(world, 40, 64, 0));
        console("tyrantadmin start");
        server.tick(10);
        // Bob gets the open-role announcement, Alice as the challenger gets the prompt, and a
        // barrier wall stands at x 12.
        assertEquals("The Tyrant position is open! Challenge the boss in world at 0, 64, 0.", last(bob));
        assertEquals("Defeat the arena boss to become Tyrant!", last(alice));
        assertEquals(Material.BARRIER, world.getBlockAt(12, 64, 0).getType());
        // Bob is not the challenger, so the move into x 5 is refused with a message.
        assertFalse(server.move(bob, new Location(world, 5, 64, 0)));
        assertEquals("Only the active challenger may enter the arena.", last(bob));
        // Bob's hit on the boss is cancelled, and so is his attempt to break the wall.
        assertEquals("Bob hit Tyrant's Trial (cancelled)", server.hit(bob));
        assertTrue(server.breakBlock(bob, 12, 64, 0).isCancelled());
        // Four hits from Alice defeat the boss, which makes her Tyrant, removes the wall and moves
        // her out to x 14.5.
        for (int hit = 0; hit < 4; hit++) server.hit(alice);
        assertEquals(alice.getUniqueId(), game().tyrantId().orElseThrow());
        assertEquals("Alice defeated the arena boss and is the Tyrant!", last(bob));
        assertEquals(Material.AIR, world.getBlockAt(12, 64, 0).getType());
        assertEquals(14.5, alice.getLocation().getX());

        // Once the Tyrant is set, the Vigilante role opens, and Bob may now enter and win it.
        server.tick(10);
        assertEquals("The Vigilante position is open! Challenge the boss in world at 0, 64, 0.", last(bob));
        assertTrue(server.move(bob, new Location(world, 5, 64, 0)));
        server.tick(10);
        for (int hit = 0; hit < 4; hit++) server.hit(bob);
        assertEquals(bob.getUniqueId(), game().vigilanteId().orElseThrow());
        assertEquals("You defeated the arena boss and became the Vigilante!", last(bob));
        // Bob is told he won, and Alice's last message does not mention the Vigilante.
        assertFalse(last(alice).contains("Vigilante"));
    }

    @Test
    void anOpenRoleWithoutAnArenaWarnsOnce() {
        Player admin = server.join("Admin", true);
        // With no arena configured, 20 ticks give the admin exactly one warning, and the console
        // holds exactly two lines.
        console("tyrantadmin start");
        server.tick(20);
        assertEquals(List.of("The shared role arena location is not configured."),
                admin.getReceivedMessages().stream().map(ChatColor::stripColor).toList());
        assertEquals(2, server.getConsoleSender().getReceivedMessages().size());
    }

    @Test
    void theTyrantRoleOpensFirstAndHoldersAndOptedOutPlayersCannotChallenge() {
        UUID tyrant = UUID.randomUUID();
        UUID other = UUID.randomUUID();
        // No role opens in a game that is not running. TYRANT opens first even when a Vigilante is
        // set, VIGILANTE opens once a Tyrant exists, and nothing opens when both are held.
        assertEquals(Optional.empty(), RoleArenaPolicy.openRole(GameState.newGame()));
        assertEquals(Optional.of(ArenaRole.TYRANT), RoleArenaPolicy.openRole(running(null, other, 0, Set.of(), Set.of())));
        GameState reign = running(tyrant, null, 0, Set.of(), Set.of());
        assertEquals(Optional.of(ArenaRole.VIGILANTE), RoleArenaPolicy.openRole(reign));
        assertEquals(Optional.empty(), RoleArenaPolicy.openRole(running(tyrant, other, 0, Set.of(), Set.of())));
        // The Tyrant and class holders cannot challenge for Vigilante, but a FIXER may challenge
        // for Tyrant, while an opted-out player may not.
        assertTrue(RoleArenaPolicy.isEligible(reign, ArenaRole.VIGILANTE, player(other, TyrantClass.NONE, null)));
        assertFalse(RoleArenaPolicy.isEligible(reign, ArenaRole.VIGILANTE, player(tyrant, TyrantClass.NONE, null)));
        assertFalse(RoleArenaPolicy.isEligible(reign, ArenaRole.VIGILANTE, player(other, TyrantClass.FIXER, null)));
        assertTrue(RoleArenaPolicy.isEligible(reign, ArenaRole.TYRANT, player(other, TyrantClass.FIXER, null)));
        assertFalse(RoleArenaPolicy.isEligible(reign, ArenaRole.TYRANT, player(other, TyrantClass.NONE, Instant.MAX)));
    }

    @Test
    void theArenaIsAHorizontalCircleProtectedToItsWallDuringAFight() {
        ArenaLocation arena = new ArenaLocation("world", 0, 64, 0, 0, 0);
        // Containment ignores height, so y 200 at x 9.9 is inside, while (6, 8) lies exactly 10
        // away and counts as outside. Another world is never inside.
        assertTrue(ArenaGeometry.contains(arena, 10, "world", 9.9, 200, 0));
        assertFalse(ArenaGeometry.contains(arena, 10, "world", 6, 64, 8));
        assertFalse(ArenaGeometry.contains(arena, 10, "other", 0, 64, 0));
        // outside moves a point along its direction from the centre to distance 12 and keeps y, so
        // (0, 70, -5) becomes (0, 70, -12). The centre itself goes toward +x, to (12, 64, 0).
        assertEquals(new ArenaGeometry.Point(0, 70, -12), ArenaGeometry.outside(arena, 10, 0, 70, -5));
        assertEquals(new ArenaGeometry.Point(12, 64, 0), ArenaGeometry.outside(arena, 10, 0, 64, 0));
        // During a fight, x 10.5 is protected and x 11 is not; with no fight, even the centre is
        // unprotected.
        assertTrue(ArenaBuildProtection.isProtected(true, arena, 10, "world", 10.5, 64, 0));
        assertFalse(ArenaBuildProtection.isProtected(true, arena, 10, "world", 11, 64, 0));
        assertFalse(ArenaBuildProtection.isProtected(false, arena, 10, "world", 0, 64, 0));
    }

    @Test
    void successionRefusesClosedRolesAndStrangersAndStartsAFreshReign() {
        UUID winner = UUID.randomUUID();
        UUID fixer = UUID.randomUUID();
        Map<UUID, PlayerState> players = Map.of(winner, player(winner, TyrantClass.NONE, null),
                fixer, player(fixer, TyrantClass.FIXER, null));
        TyrantArenaSuccessionService tyrants = new TyrantArenaSuccessionService();
        VigilanteArenaSuccessionService vigilantes = new VigilanteArenaSuccessionService();
        // A running game with no holders, level 3, two choices, one unlock and one claimed piece.
        GameState open = new GameState(GameLifecycle.RUNNING, Optional.empty(), Optional.empty(), Optional.empty(),
                Optional.empty(), Optional.empty(), Duration.ZERO, 3, 2, Set.of(TyrantUnlock.FIXER),
                Set.of(TyrantArmorPiece.AXE));
        // The claim is refused when the game is not running, when the player is unknown, and for
        // Vigilante while the Tyrant role is the open one.
        assertThrows(IllegalStateException.class,
                () -> tyrants.claim(new LifecycleState(GameState.newGame(), players), winner));
        assertThrows(IllegalStateException.class,
                () -> tyrants.claim(new LifecycleState(open, players), UUID.randomUUID()));
        assertThrows(IllegalStateException.class,
                () -> vigilantes.claim(new LifecycleState(open, players), winner));
        // Winning resets level, choices, unlocks and claims, which is what running with zeros
        // builds, and clears the FIXER holder's class.
        LifecycleState reign = tyrants.claim(new LifecycleState(open, players), winner);
        assertEquals(running(winner, null, 0, Set.of(), Set.of()), reign.game());
        assertEquals(TyrantClass.NONE, reign.players().get(fixer).tyrantClass());
        // The original map still has fixer as FIXER, so a class holder is refused the Vigilante
        // role.
        assertThrows(IllegalStateException.class,
                () -> vigilantes.claim(new LifecycleState(reign.game(), players), fixer));
    }
}
