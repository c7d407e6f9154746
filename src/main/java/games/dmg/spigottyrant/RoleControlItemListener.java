/*
 * Keeps role control items tied to the player and role they were issued for and out of anywhere
 * but that player's own inventory. A right-click opens the Tyrant or Vigilante panel when the
 * owner, role and a running game all match, and otherwise removes invalid items; joining cleans up
 * and then recovers the item. Drops, pickups, placing, dispensing, inventory moves, item frames
 * and death drops destroy or block the item, while inventory clicks and drags are cancelled unless
 * they stay in the player's own inventory with items valid for that player.
 */
package games.dmg.spigottyrant;

import java.util.Optional;

import org.bukkit.ChatColor;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Enforces personal ownership, lifecycle eligibility, and removal/prevention of controlled items. */
public final class RoleControlItemListener implements Listener {
    private final TyrantStateManager stateManager;
    private final RoleControlItemService items;
    private final TyrantControlPanel tyrantPanel;
    private final VigilanteControlPanel vigilantePanel;

    public RoleControlItemListener(
            TyrantStateManager stateManager, RoleControlItemService items,
            TyrantControlPanel tyrantPanel, VigilanteControlPanel vigilantePanel) {
        this.stateManager = stateManager;
        this.items = items;
        this.tyrantPanel = tyrantPanel;
        this.vigilantePanel = vigilantePanel;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        // && binds tighter than ||, so this returns for unbound items and for every action other
        // than the two right clicks.
        if (!items.isBoundRoleControlItem(item)
                || event.getAction() != Action.RIGHT_CLICK_AIR
                        && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // Cancelled before validation, so the item never performs its normal use.
        event.setCancelled(true);
        Player player = event.getPlayer();
        GameState game = stateManager.game();
        Optional<RoleControl> required = RoleControlItemPolicy.requiredRole(game, player.getUniqueId());
        // The item's role is compared as an Optional with the role the game now requires of this
        // player, so an item kept after a role change is rejected.
        boolean valid = items.owner(item).filter(player.getUniqueId()::equals).isPresent()
                && items.role(item).equals(required)
                && game.lifecycle() == GameLifecycle.RUNNING;
        if (!valid) {
            items.removeInvalid(player, game);
            player.sendMessage(ChatColor.RED + "That role control item is no longer valid.");
            return;
        }
        // Open the panel for the player's role; the item stays in the inventory.
        if (required.orElseThrow() == RoleControl.TYRANT) tyrantPanel.open(player);
        else vigilantePanel.open(player);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Remove invalid role items first, then recover the player's role item.
        items.removeInvalid(event.getPlayer(), stateManager.game());
        items.recover(event.getPlayer(), stateManager.game());
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        if (items.isBoundRoleControlItem(event.getItemDrop().getItemStack())) {
            // The dropped entity is removed without cancelling the event, so the item is destroyed
            // rather than returned.
            event.getItemDrop().remove();
        }
    }

    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
        if (items.isBoundRoleControlItem(event.getItem().getItemStack())) {
            // Cancelling the pickup and removing the entity destroys a bound item on the ground.
            event.setCancelled(true);
            event.getItem().remove();
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // A non-player clicker leaves player null, which leads to cancellation below once a bound
        // item is involved.
        Player player = event.getWhoClicked() instanceof Player clicked ? clicked : null;
        ItemStack swapSource = null;
        if (player != null) {
            // Number keys report hotbar buttons 0 to 8 and otherwise -1, and the offhand swap
            // moves the offhand item, so the item being swapped in is checked too.
            if (event.getHotbarButton() >= 0 && event.getHotbarButton() < 9) {
                swapSource = player.getInventory().getItem(event.getHotbarButton());
            } else if (event.getClick() == ClickType.SWAP_OFFHAND) {
                swapSource = player.getInventory().getItemInOffHand();
            }
        }
        if (!items.isBoundRoleControlItem(event.getCurrentItem())
                && !items.isBoundRoleControlItem(event.getCursor())
                && !items.isBoundRoleControlItem(swapSource)) return;

        // Allow ordinary moves within the player's own inventory; deny opened or external inventories.
        InventoryAction action = event.getAction();
        // These actions can take from or put into slots other than the clicked one, so they are
        // allowed only in the player's own inventory screen.
        boolean scansOtherSlots = event.isShiftClick()
                || action == InventoryAction.MOVE_TO_OTHER_INVENTORY
                || action == InventoryAction.COLLECT_TO_CURSOR;
        // Any one failing check cancels: a missing, opened or foreign inventory, an item not owned
        // by this player or for another role, or a clone or unknown action.
        if (player == null || event.getClickedInventory() == null
                || !event.getClickedInventory().equals(player.getInventory())
                || !validFor(player, event.getCurrentItem()) || !validFor(player, event.getCursor())
                || !validFor(player, swapSource)
                || action == InventoryAction.CLONE_STACK || action == InventoryAction.UNKNOWN
                || scansOtherSlots && !personalCraftingView(event.getView())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!items.isBoundRoleControlItem(event.getOldCursor())
                && event.getNewItems().values().stream().noneMatch(items::isBoundRoleControlItem)) {
            return;
        }
        // A dragged placement cannot be redirected into an opened or external inventory.
        if (!(event.getWhoClicked() instanceof Player player)
                || !validFor(player, event.getOldCursor())
                || event.getNewItems().values().stream().anyMatch(item -> !validFor(player, item))
                || event.getRawSlots().stream().anyMatch(raw ->
                !player.getInventory().equals(event.getView().getInventory(raw)))) {
            // Every raw slot of the drag must belong to the player's inventory; a single slot in
            // an opened container cancels the whole drag.
            event.setCancelled(true);
        }
    }

    private boolean validFor(Player player, ItemStack item) {
        // Unbound items always pass; a bound one must belong to this player and carry the role the
        // game now requires of them.
        return !items.isBoundRoleControlItem(item)
                || items.owner(item).filter(player.getUniqueId()::equals).isPresent()
                        && items.role(item).equals(RoleControlItemPolicy.requiredRole(
                                stateManager.game(), player.getUniqueId()));
    }

    private static boolean personalCraftingView(InventoryView view) {
        // Four matrix slots mark the 2x2 crafting grid of the player's own inventory screen; a
        // crafting table has nine.
        return view.getTopInventory() instanceof CraftingInventory crafting
                && crafting.getMatrix().length == 4;
    }

    @EventHandler
    public void onInventoryMove(InventoryMoveItemEvent event) {
        // Stops containers such as hoppers from moving bound items between inventories.
        if (items.isBoundRoleControlItem(event.getItem())) event.setCancelled(true);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        if (items.isBoundRoleControlItem(event.getItemInHand())) event.setCancelled(true);
    }

    @EventHandler
    public void onDispense(BlockDispenseEvent event) {
        if (items.isBoundRoleControlItem(event.getItem())) event.setCancelled(true);
    }

    @EventHandler
    public void onFrame(PlayerInteractEntityEvent event) {
        // Keep role control items out of item frames.
        if (event.getRightClicked() instanceof ItemFrame
                && items.isBoundRoleControlItem(
                        event.getPlayer().getInventory().getItem(event.getHand()))) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        // Bound items are removed from death drops, so they vanish instead of landing for others.
        event.getDrops().removeIf(items::isBoundRoleControlItem);
    }
}
