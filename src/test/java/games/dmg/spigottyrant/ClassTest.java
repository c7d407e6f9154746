/*
 * Tests class assignment, holder reminders, class items and the Fixer boost, both through commands
 * on a running server and by calling ClassAssignmentService and FixerAbilityService directly. The
 * command tests start from a Tyrant made by the shared setup, and unlockedTyrant replaces the game
 * so that every class can be assigned. The service tests build PlayerState maps by hand and
 * compare whole results, so the player and holder helpers fix every field they do not set.
 */
package games.dmg.spigottyrant;

import static games.dmg.spigottyrant.Ability.*;
import static games.dmg.spigottyrant.ClassAssignmentStatus.*;
import static games.dmg.spigottyrant.TyrantClass.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.time.Duration;
import java.time.Instant;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ClassTest extends PluginTest {
    /**
     * Expected both right after assignment and again when the holder logs back in.
     */
    static final String FIXER_REMINDER =
            "Class: FIXER. Use your Fixer's Wrench to activate your boost. Use /tyrant item to recover ready class items.";

    /**
     * Replaces the game with a running one holding every unlock, no Vigilante and no choices,
     * while keeping the current players. This skips buying the unlocks.
     */
    Player unlockedTyrant() {
        Player alice = tyrant("Alice");
        plugin.state.replaceState(new LifecycleState(running(alice.getUniqueId(), null, 0,
                EnumSet.allOf(TyrantUnlock.class), Set.of()), plugin.state.players()));
        return alice;
    }

    /**
     * Fixes name, login and the other fields so the expected states compare equal to the services'
     * results.
     */
    static PlayerState holder(UUID id, TyrantClass tyrantClass, Map<Ability, Instant> cooldowns, Set<Ability> ready) {
        return new PlayerState(id, "P", Instant.EPOCH, Optional.empty(), tyrantClass, Optional.empty(),
                cooldowns, ready, List.of());
    }

    @Test
    void theTyrantAssignsAndReassignsAClass() {
        Player alice = tyrant("Alice");
        Player bob = server.join("Bob", false);
        Player carol = server.join("Carol", false);
        // The game that tyrant starts has no unlocks yet, so assignment is refused before anything
        // else is tried.
        assertEquals("Class assignment refused: class_not_unlocked.", run(alice, "tyrant assign Bob fixer"));
        unlockedTyrant();
        // The target name and the class name are matched regardless of case.
        assertEquals("Bob is now FIXER.", run(alice, "tyrant assign bob fixer"));
        assertEquals(FIXER_REMINDER, last(bob));
        // Assignment hands the Fixer a tripwire hook in the first slot.
        assertEquals(Material.TRIPWIRE_HOOK, bob.getInventory().getItem(0).getType());
        // Only one player holds a class at a time, so giving FIXER to Carol resets Bob to NONE and
        // tells him.
        assertEquals("Carol is now FIXER.", run(alice, "tyrant assign Carol FIXER"));
        assertEquals("You are no longer FIXER.", last(bob));
        assertEquals(NONE, plugin.state.players().get(bob.getUniqueId()).tyrantClass());
        carol.performCommand("tyrant optout");
        // An opted-out target is refused, and so is a player who is not the Tyrant.
        assertEquals("Class assignment refused: target_opted_out.", run(alice, "tyrant assign Carol TAMER"));
        assertEquals("Class assignment refused: not_tyrant.", run(bob, "tyrant assign Carol TAMER"));
    }

    @Test
    void holdersAreRemindedAtLoginAndRecoverTheirItems() {
        Player alice = unlockedTyrant();
        Player bob = server.join("Bob", false);
        alice.performCommand("tyrant assign Bob FIXER");
        server.quit(bob);
        // Rejoining sends the reminder again.
        server.join("Bob", false);
        assertEquals(FIXER_REMINDER, last(bob));
        bob.getInventory().setItem(0, null);
        // After the hook is removed, "tyrant item" puts it back in slot 0.
        bob.performCommand("tyrant item");
        assertEquals(Material.TRIPWIRE_HOOK, bob.getInventory().getItem(0).getType());
        Player carol = server.join("Carol", false);
        plugin.arena.assignRole(carol.getUniqueId(), ArenaRole.VIGILANTE);
        // The Vigilante item command answers only the Vigilante, who gets a compass, while "tyrant
        // item" gives the Tyrant a nether star.
        assertEquals("Only the Vigilante has a Vigilante control item.", run(bob, "vigilante item"));
        carol.performCommand("vigilante item");
        assertEquals(Material.COMPASS, carol.getInventory().getItem(0).getType());
        alice.performCommand("tyrant item");
        assertEquals(Material.NETHER_STAR, alice.getInventory().getItem(0).getType());
    }

    @Test
    void theFixerBoostsNearTheTyrantThenRechargesAfterItsCooldown() {
        Player alice = unlockedTyrant();
        Player bob = server.join("Bob", false);
        alice.performCommand("tyrant assign Bob FIXER");
        ItemStack wrench = bob.getInventory().getItem(0);
        // A copy in slot 1 lets the test try a second use while the boost is on cooldown.
        bob.getInventory().setItem(1, wrench.clone());
        // The use consumes the held item, reports two rows of hearts and applies an effect with
        // amplifier 9.
        server.use(bob);
        assertEquals("Fixer boost activated with 2 rows of hearts.", last(bob));
        assertEquals(9, bob.getActivePotionEffects().iterator().next().getAmplifier());
        assertNull(bob.getInventory().getItem(0));
        bob.getInventory().setHeldItemSlot(1);
        server.use(bob);
        assertEquals("Ability unavailable: on_cooldown.", last(bob));
        bob.getInventory().setItem(1, null);
        bob.performCommand("tyrant item");
        // While the boost is cooling down, the command gives nothing back.
        assertNull(bob.getInventory().getItem(0));
        // A cooldown ending at the epoch is already over, so the next "tyrant item" recharges the
        // boost and hands back an item equal to the original wrench.
        plugin.state.updatePlayer(bob.getUniqueId(), "Bob",
                state -> holder(state.playerId(), FIXER, Map.of(FIXER_BOOST, Instant.EPOCH), Set.of()));
        bob.performCommand("tyrant item");
        assertEquals(wrench, bob.getInventory().getItem(0));
        Player carol = server.join("Carol", false);
        carol.getInventory().setItem(0, wrench);
        // Another player using Bob's wrench is refused and loses the item.
        server.use(carol);
        assertEquals("That ability item is not yours.", last(carol));
        assertNull(carol.getInventory().getItem(0));
    }

    @Test
    void assignmentRejectionsComeInOrderAndReassigningResetsTheClass() {
        UUID tyrant = UUID.randomUUID();
        UUID assassin = UUID.randomUUID();
        UUID fixer = UUID.randomUUID();
        UUID away = UUID.randomUUID();
        // The fixtures are an assassin with two cooldowns and one ready item, a Fixer on cooldown,
        // and a player opted out until Instant.MAX.
        Map<UUID, PlayerState> players = Map.of(tyrant, player(tyrant, NONE, null), away, player(away, NONE, Instant.MAX),
                assassin, holder(assassin, ASSASSIN, Map.of(ASSASSIN_DOUBLE_JUMP, Instant.MAX, TAMER_CAPTURE, Instant.MAX),
                        Set.of(ASSASSIN_INVISIBILITY)),
                fixer, holder(fixer, FIXER, Map.of(FIXER_BOOST, Instant.MAX), Set.of()));
        GameState locked = running(tyrant, null, 0, Set.of(), Set.of());
        GameState open = running(tyrant, null, 0, EnumSet.allOf(TyrantUnlock.class), Set.of());
        ClassAssignmentService service = new ClassAssignmentService();
        UUID stranger = UUID.randomUUID();
        // The columns are game, actor, target, class and expected status. The checks run in order,
        // so each row fails only at the step it targets; for example, a null class against the
        // locked game gives INVALID_CLASS before CLASS_NOT_UNLOCKED is reached.
        Object[][] cases = {
                {GameState.newGame(), assassin, stranger, NONE, GAME_NOT_RUNNING},
                {open, assassin, stranger, NONE, NOT_TYRANT},
                {locked, tyrant, stranger, null, INVALID_CLASS},
                {locked, tyrant, stranger, TAMER, CLASS_NOT_UNLOCKED},
                {open, tyrant, stranger, TAMER, UNKNOWN_PLAYER},
                {open, tyrant, tyrant, TAMER, TARGET_IS_TYRANT},
                {open, tyrant, away, TAMER, TARGET_OPTED_OUT}};
        for (Object[] c : cases) {
            ClassAssignmentResult result = service.assign((GameState) c[0], players, (UUID) c[1], (UUID) c[2],
                    (TyrantClass) c[3], Instant.EPOCH);
            assertEquals(c[4], result.status());
            // A refusal returns the same map instance, unchanged.
            assertSame(players, result.players());
        }
        // At now equal to the opt-out end, Instant.MAX, the opt-out no longer blocks, so an
        // opt-out counts as over once its instant is reached.
        assertEquals(ASSIGNED, service.assign(open, players, tyrant, away, TAMER, Instant.MAX).status());
        // Moving FIXER to the assassin resets the old holder to NONE with no cooldowns or ready
        // items. The assassin loses the ASSASSIN_DOUBLE_JUMP cooldown and the invisibility item,
        // keeps the TAMER_CAPTURE cooldown and gains a ready FIXER_BOOST.
        ClassAssignmentResult result = service.assign(open, players, tyrant, assassin, FIXER, Instant.EPOCH);
        assertEquals(Optional.of(fixer), result.previousHolder());
        assertEquals(holder(fixer, NONE, Map.of(), Set.of()), result.players().get(fixer));
        assertEquals(holder(assassin, FIXER, Map.of(TAMER_CAPTURE, Instant.MAX), Set.of(FIXER_BOOST)),
                result.players().get(assassin));
        // The input is keyed by stranger, but the result is keyed by the state's own playerId,
        // assassin. The class is reset and the ready items are dropped, while the TAMER_CAPTURE
        // cooldown stays.
        Map<UUID, PlayerState> cleared = service.clearAll(Map.of(stranger, players.get(assassin)));
        assertEquals(Map.of(assassin, holder(assassin, NONE, Map.of(TAMER_CAPTURE, Instant.MAX), Set.of())), cleared);
    }

    @Test
    void theFixerBoostNeedsTheClassAndAnEndedCooldown() {
        UUID id = UUID.randomUUID();
        Instant now = Instant.EPOCH;
        FixerAbilityService service = new FixerAbilityService(Duration.ofSeconds(300));
        assertEquals(AbilityUseStatus.WRONG_CLASS, service.activate(player(id, TAMER, null), now, true).status());
        // With the last argument false, the boost gives one heart row, removes the ready item and
        // sets the cooldown to end at now plus 300 seconds.
        FixerUseResult used = service.activate(holder(id, FIXER, Map.of(), Set.of(FIXER_BOOST)), now, false);
        assertEquals(new FixerUseResult(holder(id, FIXER, Map.of(FIXER_BOOST, now.plusSeconds(300)), Set.of()),
                AbilityUseStatus.ACTIVATED, 1), used);
        // At 299 seconds the boost is still on cooldown, and recharge returns the same instance.
        // At exactly 300 seconds it is ready again, and activating with true gives two rows.
        assertEquals(AbilityUseStatus.ON_COOLDOWN, service.activate(used.player(), now.plusSeconds(299), true).status());
        assertSame(used.player(), service.recharge(used.player(), now.plusSeconds(299)));
        assertEquals(Set.of(FIXER_BOOST), service.recharge(used.player(), now.plusSeconds(300)).readyAbilityItems());
        assertEquals(2, service.activate(used.player(), now.plusSeconds(300), true).heartRows());
    }
}
