/*
 * Turns a click with the Fixer boost item into an activation of the boost. The click is cancelled,
 * then item ownership and a running game are checked before FixerAbilityService decides using the
 * current time and whether the Tyrant is nearby. On success the returned player state is stored
 * and saved, the item is removed from the used hand and Absorption is applied; otherwise the
 * status name is reported.
 */
package games.dmg.spigottyrant;

import java.time.Clock;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Handles clicks with the Fixer boost item and consumes it on successful activation. */
public final class FixerItemListener implements Listener {
    private final TyrantStateManager stateManager;
    private final AbilityItemService items;
    private final FixerAbilityService abilities;
    private final PluginSettings settings;
    private final Clock clock;

    public FixerItemListener(
            TyrantStateManager stateManager, AbilityItemService items,
            FixerAbilityService abilities, PluginSettings settings, Clock clock) {
        this.stateManager = stateManager;
        this.items = items;
        this.abilities = abilities;
        this.settings = settings;
        this.clock = clock;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent event) {
        Action action = event.getAction();
        // Only left and right clicks count; other actions are ignored.
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK
                && action != Action.LEFT_CLICK_AIR && action != Action.LEFT_CLICK_BLOCK) return;
        if (items.ability(event.getItem()).filter(Ability.FIXER_BOOST::equals).isEmpty()) return;

        // Any click with the Fixer item never performs the item's normal function.
        event.setCancelled(true);

        UUID playerId = event.getPlayer().getUniqueId();
        if (items.owner(event.getItem()).filter(playerId::equals).isEmpty()) {
            // An item owned by someone else is deleted from the hand that clicked it instead of
            // being used.
            event.getPlayer().getInventory().setItem(event.getHand(), null);
            event.getPlayer().sendMessage(ChatColor.RED + "That ability item is not yours.");
            return;
        }
        if (stateManager.game().lifecycle() != GameLifecycle.RUNNING) {
            event.getPlayer().sendMessage(ChatColor.RED + "The Tyrant game is not running.");
            return;
        }

        PlayerState player = stateManager.player(playerId, event.getPlayer().getName());
        FixerUseResult result = abilities.activate(
                player, clock.instant(), isNearTyrant(event.getPlayer()));
        if (result.status() == AbilityUseStatus.ACTIVATED) {
            // The stored player is replaced by the one activate returned, then written out if the
            // manager marks it dirty.
            stateManager.updatePlayer(playerId, event.getPlayer().getName(), current -> result.player());
            stateManager.saveIfDirty();
            event.getPlayer().getInventory().setItem(event.getHand(), null);
            event.getPlayer().sendMessage(ChatColor.GREEN
                    + "Fixer boost activated with " + result.heartRows() + " rows of hearts.");
            // One row is ten hearts, and each Absorption level adds two: rows x 5 levels, less one.
            event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 20 * 60, result.heartRows() * 5 - 1));
        } else {
            // Locale.ROOT keeps the lowercased status name independent of the server's default
            // locale.
            event.getPlayer().sendMessage(ChatColor.RED + "Ability unavailable: "
                    + result.status().name().toLowerCase(Locale.ROOT) + ".");
        }
    }

    // True when the online Tyrant shares the player's world and is within the configured range.
    private boolean isNearTyrant(Player player) {
        // Bukkit.getPlayer yields null for an offline Tyrant, which map turns into an empty
        // Optional, so an offline Tyrant is never near.
        Optional<Player> tyrant = stateManager.game().tyrantId().map(Bukkit::getPlayer);
        // Squared distances avoid a square root; a range of 16 allows a squared distance up to
        // 256.
        return tyrant.isPresent()
                && tyrant.orElseThrow().getWorld().equals(player.getWorld())
                && tyrant.orElseThrow().getLocation().distanceSquared(player.getLocation())
                <= settings.tyrantRangeBlocks() * settings.tyrantRangeBlocks();
    }
}
