/*
 * Builds the Tyrant's 18-slot chest inventory from the current game state and handles clicks in
 * it. Each unlock not yet purchased and each legacy piece not yet claimed becomes one item, and
 * each item is paired with a command string in the Panel holder's slot map. Any click in a view
 * whose top inventory belongs to a Panel is cancelled. A click on a mapped slot makes the player
 * run that command, then the panel is rebuilt so entries that were just bought or claimed
 * disappear. The slot map lives in the Panel created for each opening, so two viewers never share
 * one.
 */
package games.dmg.spigottyrant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** The Tyrant's chest panel: each unbought unlock and unclaimed legacy piece runs its command when clicked. */
public final class TyrantControlPanel implements Listener {
    private final TyrantStateManager stateManager;

    public TyrantControlPanel(TyrantStateManager stateManager) {
        this.stateManager = stateManager;
    }

    public void open(Player player) {
        GameState game = stateManager.game();
        Panel panel = new Panel();
        // The Panel is created first and passed as the holder, which is how onClick recognises
        // this inventory. The inventory must be set before any add call, because add writes into
        // it.
        panel.inventory = Bukkit.createInventory(panel, 18,
                "Tyrant level " + game.tyrantLevel() + ", " + game.unspentChoices() + " choices");
        for (TyrantUnlock unlock : TyrantUnlock.values()) {
            // Purchased unlocks are left out, so the panel offers each unlock at most once.
            if (game.purchases().contains(unlock)) continue;
            panel.add(item(Material.BOOK, "Unlock " + unlock.name(), List.of("Cost: 1 choice")),
                    "tyrant unlock " + unlock.name());
        }
        for (TyrantArmorPiece piece : TyrantArmorPiece.values()) {
            if (game.claimedArmor().contains(piece)) continue;
            // The item's material, name and lore come from the spec built for the viewing player's
            // name.
            TyrantArmorSpec spec = TyrantArmorSpec.forPiece(piece, player.getName());
            panel.add(item(spec.material(), spec.displayName(), spec.confirmationLore()),
                    (piece.isArmor() ? "tyrant armor " : "tyrant gear ") + piece.commandName());
        }
        player.openInventory(panel.inventory);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // The holder type, not the title, identifies the panel, and clicks in any other inventory
        // are left alone.
        if (!(event.getView().getTopInventory().getHolder() instanceof Panel panel)) return;
        // The click is cancelled before the slot lookup, so even clicks in the player's own
        // inventory below cannot move items while the panel is open.
        event.setCancelled(true);
        // The raw slot counts across the whole view, so 0 to 17 are the panel and higher numbers
        // are the player's inventory, which never have a command.
        String command = panel.commands.get(event.getRawSlot());
        if (command == null || !(event.getWhoClicked() instanceof Player player)) return;
        player.performCommand(command);
        // Reopened so the panel shows what the command changed.
        open(player);
    }

    /**
     * Shared with the Vigilante panel; it colours the name gold and every lore line gray.
     */
    static ItemStack item(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + name);
        meta.setLore(lore.stream().map(line -> ChatColor.GRAY + line).toList());
        item.setItemMeta(meta);
        return item;
    }

    private static final class Panel implements InventoryHolder {
        private final Map<Integer, String> commands = new HashMap<>();
        private Inventory inventory;

        /**
         * The next slot is the map's current size, so slots and keys both run 0, 1, 2 in the order
         * items are added. For example, the third add fills slot 2 and stores key 2.
         */
        void add(ItemStack item, String command) {
            inventory.setItem(commands.size(), item);
            commands.put(commands.size(), command);
        }

        @Override
        public Inventory getInventory() {
            return inventory;
        }
    }
}
