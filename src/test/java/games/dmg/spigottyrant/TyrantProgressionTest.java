/*
 * Checks Tyrant progression: time grants levels and choices, and each choice buys a class unlock
 * or an armor or gear piece, by command, by panel click or through TyrantArmorService directly.
 * The first two tests run the plugin on the stub server and compare chat replies and game() state;
 * the third calls claim on built states to fix the order of the refusal checks and to show that
 * the input state is left alone.
 */
package games.dmg.spigottyrant;

import static games.dmg.spigottyrant.ArmorClaimStatus.*;
import static games.dmg.spigottyrant.TyrantArmorPiece.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TyrantProgressionTest extends PluginTest {
    @Test
    void theLevelTaskGivesAChoiceThatUnlocksAClass() {
        Player alice = tyrant("Alice");
        Player bob = server.join("Bob", false);
        assertEquals("Unlock refused: no unspent choices.", run(alice, "tyrant unlock fixer"));
        // 36000 ticks, thirty minutes at Minecraft's 20 ticks a second, are enough to reach level
        // 1 and gain one choice.
        server.tick(36000);
        assertEquals("You reached Tyrant level 1 and have 1 unspent choices.", last(alice));
        assertEquals("Unlock refused: only the Tyrant can unlock classes.", run(bob, "tyrant unlock fixer"));
        assertEquals("FIXER unlocked. 0 choices left.", run(alice, "tyrant unlock fixer"));
        assertEquals("Unlock refused: FIXER is already unlocked.", run(alice, "tyrant unlock fixer"));
        // Alice has no choices left here, yet the reply names the unknown class, so the name is
        // checked before the choice count.
        assertEquals("Unknown class: wizard.", run(alice, "tyrant unlock wizard"));
        console("tyrantadmin stop");
        assertEquals("Unlock refused: the game is not running.", run(alice, "tyrant unlock tamer"));
        assertEquals(Set.of(TyrantUnlock.FIXER), game().purchases());
    }

    @Test
    void panelClicksAndCommandsClaimUnlocksAndTheLegacyCollection() {
        Player alice = tyrant("Alice");
        Player bob = server.join("Bob", false);
        // Going by the panel title below, running's third argument is the count of unspent
        // choices.
        plugin.state.replaceState(new LifecycleState(
                running(alice.getUniqueId(), null, 6, Set.of(), Set.of()), plugin.state.players()));
        alice.performCommand("tyrant item");
        server.use(alice);
        assertEquals("Tyrant level 0, 6 choices", alice.getOpenInventory().getTitle());
        for (int click = 0; click < 3; click++) assertTrue(server.click(alice, 0, false).isCancelled());
        assertEquals(EnumSet.allOf(TyrantUnlock.class), game().purchases());
        assertEquals("You claimed the helmet.", run(alice, "tyrant armor helmet"));
        assertEquals(ChatColor.GOLD + "Tyrant's Alice Helmet", alice.getInventory().getItem(1).getItemMeta().getDisplayName());
        server.click(alice, 6, false);
        assertEquals("You claimed the sword.", last(alice));
        // Refusals print the ArmorClaimStatus constant in lower case; here the elytra still lacks
        // the rest of the collection.
        assertEquals("Claim refused: collection_incomplete.", run(alice, "tyrant gear elytra"));
        assertEquals("Unknown gear piece: helmet.", run(alice, "tyrant gear helmet"));
        assertEquals("You claimed the boots.", run(alice, "tyrant armor feet"));
        // The three unlock clicks and three claims have used all six choices, so legs is refused.
        assertEquals("Claim refused: no_choices.", run(alice, "tyrant armor legs"));
        assertEquals("Claim refused: not_tyrant.", run(bob, "tyrant armor legs"));
        assertEquals(EnumSet.of(HELMET, SWORD, BOOTS), game().claimedArmor());
    }

    @Test
    void claimsCheckInOrderAndNeverChangeTheGivenState() {
        UUID tyrant = UUID.randomUUID();
        Set<TyrantUnlock> all = EnumSet.allOf(TyrantUnlock.class);
        TyrantArmorService service = new TyrantArmorService();
        assertEquals(GAME_NOT_RUNNING, service.claim(GameState.newGame(), tyrant, HELMET).status());
        assertEquals(NOT_TYRANT, service.claim(running(null, null, 0, Set.of(), Set.of()), tyrant, HELMET).status());
        assertEquals(UNLOCKS_INCOMPLETE, service.claim(
                running(tyrant, null, 0, Set.of(TyrantUnlock.FIXER), Set.of()), tyrant, HELMET).status());
        // HELMET is also already claimed, but NO_CHOICES is reported, so choices are checked
        // before duplicates.
        assertEquals(NO_CHOICES, service.claim(running(tyrant, null, 0, all, Set.of(HELMET)), tyrant, HELMET).status());
        // ELYTRA is both claimed and missing the rest of its collection; ALREADY_CLAIMED wins, so
        // duplicates are checked before the collection.
        assertEquals(ALREADY_CLAIMED, service.claim(running(tyrant, null, 1, all, Set.of(ELYTRA)), tyrant, ELYTRA).status());
        assertEquals(COLLECTION_INCOMPLETE, service.claim(running(tyrant, null, 1, all, Set.of(AXE)), tyrant, ELYTRA).status());
        GameState nine = running(tyrant, null, 1, all, EnumSet.copyOf(regularRewards()));
        ArmorClaimResult result = service.claim(nine, tyrant, ELYTRA);
        assertEquals(running(tyrant, null, 0, all, EnumSet.allOf(TyrantArmorPiece.class)), result.state());
        // The given state still equals its original value, so a successful claim returns a new
        // GameState.
        assertEquals(running(tyrant, null, 1, all, regularRewards()), nine);
    }
}
