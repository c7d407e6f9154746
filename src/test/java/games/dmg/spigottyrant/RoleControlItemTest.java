/*
 * Drives the plugin through the stub server to check role control items: a rejoining Tyrant finds
 * a nether star in slot 0, using it opens the role panel, and the expected cancellations show
 * which clicks, clones and placements are blocked. The second test expects stars that no longer
 * match the role holder, and extra copies of a valid star, to be removed.
 */
package games.dmg.spigottyrant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RoleControlItemTest extends PluginTest {
    @Test
    void roleHoldersOpenTheirPanelWithABoundItemThatCannotLeaveThem() {
        Player alice = tyrant("Alice");
        server.quit(alice);
        server.join("Alice", false);
        assertEquals(Material.NETHER_STAR, alice.getInventory().getItem(0).getType());
        server.use(alice);
        assertTrue(alice.getOpenInventory().getTitle().startsWith("Tyrant level 0"));
        assertTrue(server.click(alice, 18 + 27, true).isCancelled());
        assertTrue(server.click(alice, 17, false).isCancelled());
        alice.closeInventory();
        assertFalse(server.click(alice, 36, false).isCancelled());
        assertFalse(server.click(alice, 37, false).isCancelled());
        // CLONE_STACK is built by hand because the stub's click only yields
        // MOVE_TO_OTHER_INVENTORY, PICKUP_ALL, PLACE_ALL or NOTHING; it must be cancelled even
        // though the plain clicks at 36 and 37 passed.
        InventoryClickEvent clone = new InventoryClickEvent(alice.getOpenInventory(), 37, ClickType.RIGHT, InventoryAction.CLONE_STACK);
        assertTrue(server.callEvent(clone).isCancelled());
        alice.getInventory().setHeldItemSlot(1);
        assertTrue(server.place(alice, 3, 64, 3).isCancelled());
        // Dropping is allowed, yet the slot must end empty and no Item entity may remain, so the
        // dropped item is taken out of the world.
        assertFalse(server.drop(alice, 1).isCancelled());
        assertNull(alice.getInventory().getItem(1));
        assertTrue(alice.getWorld().getEntities().stream().noneMatch(entity -> entity instanceof Item));
        for (int slot = 0; slot < 36; slot++) alice.getInventory().setItem(slot, new ItemStack(Material.DIRT));
        assertEquals("Your inventory is full. Make room and use /tyrant item.", run(alice, "tyrant item"));

        Player carol = server.join("Carol", false);
        plugin.arena.assignRole(carol.getUniqueId(), ArenaRole.VIGILANTE);
        carol.performCommand("vigilante item");
        server.use(carol);
        assertEquals("Vigilante", carol.getOpenInventory().getTitle());
        assertTrue(server.click(carol, 4, false).isCancelled());
    }

    @Test
    void stalePartedAndDuplicatedControlItemsAreRemoved() {
        Player alice = tyrant("Alice");
        Player bob = server.join("Bob", false);
        alice.performCommand("tyrant item");
        ItemStack aliceStar = alice.getInventory().getItem(0);
        // In the claim tests, running's first argument is the Tyrant, so this makes Bob the Tyrant
        // and the star Alice already holds stale.
        plugin.state.replaceState(new LifecycleState(
                running(bob.getUniqueId(), null, 0, Set.of(), Set.of()), plugin.state.players()));
        server.use(alice);
        assertEquals("That role control item is no longer valid.", last(alice));
        assertNull(alice.getInventory().getItem(0));

        bob.performCommand("tyrant item");
        ItemStack bobStar = bob.getInventory().getItem(0);
        ItemStack pair = bobStar.clone();
        pair.setAmount(2);
        bob.setItemOnCursor(pair);
        bob.getInventory().setItem(5, bobStar.clone());
        bob.getInventory().setItem(6, aliceStar);
        server.quit(bob);
        server.join("Bob", false);
        // Of Bob's four stars, two on the cursor and one each in slots 0 and 5, a single stack
        // equal to the issued star is expected back on the cursor, and Alice's stale star in slot
        // 6 is removed as well.
        assertEquals(bobStar, bob.getItemOnCursor());
        for (int slot : new int[] {0, 5, 6}) assertNull(bob.getInventory().getItem(slot));
    }
}
