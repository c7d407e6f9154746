/*
 * Shows the Vigilante a 9-slot chest with a single head in the centre slot. The head names the
 * Tyrant by their stored latest name and gives the Tyrant's level in its lore. Clicks in the panel
 * are only cancelled and run nothing.
 */
package games.dmg.spigottyrant;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** The Vigilante's chest panel, showing who the Tyrant is and the Tyrant's level. */
public final class VigilanteControlPanel implements Listener {
    private final TyrantStateManager stateManager;

    public VigilanteControlPanel(TyrantStateManager stateManager) {
        this.stateManager = stateManager;
    }

    public void open(Player player) {
        GameState game = stateManager.game();
        // The name is "nobody" when there is no Tyrant, or when the Tyrant's id has no stored
        // state, because mapping to null gives an empty Optional.
        String tyrant = game.tyrantId().map(id -> stateManager.players().get(id))
                .map(PlayerState::latestName).orElse("nobody");
        Panel panel = new Panel();
        panel.inventory = Bukkit.createInventory(panel, 9, "Vigilante");
        panel.inventory.setItem(4, TyrantControlPanel.item(
                Material.PLAYER_HEAD, "Tyrant: " + tyrant, List.of("Level " + game.tyrantLevel())));
        player.openInventory(panel.inventory);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Only the holder type is checked, so every click in this view is cancelled, including in
        // the player's own inventory.
        if (event.getView().getTopInventory().getHolder() instanceof Panel) event.setCancelled(true);
    }

    private static final class Panel implements InventoryHolder {
        private Inventory inventory;

        @Override
        public Inventory getInventory() {
            return inventory;
        }
    }
}
