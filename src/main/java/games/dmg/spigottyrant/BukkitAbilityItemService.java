/*
 * Tags ability items with two strings in the item's persistent data: the ability's enum name and
 * the owner's UUID. Both keys are namespaced to the plug-in, and
 * BukkitRoleControlItemService.metadata reads them back. recover walks the player's ready
 * abilities and skips each one the inventory already holds with both the matching ability and this
 * player as owner. For the rest it builds a fresh item from the configured material and display
 * name.
 */
package games.dmg.spigottyrant;

import java.util.Optional;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public final class BukkitAbilityItemService implements AbilityItemService {
    private final NamespacedKey abilityKey;
    private final NamespacedKey ownerKey;
    private final PluginSettings settings;

    public BukkitAbilityItemService(Plugin plugin, PluginSettings settings) {
        this.abilityKey = new NamespacedKey(plugin, "ability");
        this.ownerKey = new NamespacedKey(plugin, "ability-owner");
        this.settings = settings;
    }

    @Override
    public Optional<Ability> ability(ItemStack item) {
        String value = BukkitRoleControlItemService.metadata(item, abilityKey);
        if (value == null) return Optional.empty();
        // An unset tag is empty, and so is a stored name that matches no Ability constant, rather
        // than an error.
        try { return Optional.of(Ability.valueOf(value)); }
        catch (IllegalArgumentException ignored) { return Optional.empty(); }
    }

    @Override
    public Optional<UUID> owner(ItemStack item) {
        String value = BukkitRoleControlItemService.metadata(item, ownerKey);
        if (value == null) return Optional.empty();
        // A malformed UUID string counts as no owner.
        try { return Optional.of(UUID.fromString(value)); }
        catch (IllegalArgumentException ignored) { return Optional.empty(); }
    }

    @Override
    public void recover(Player player, PlayerState state) {
        for (Ability ability : state.readyAbilityItems()) {
            if (holds(player, ability)) continue;
            // addItem returns the stacks it could not place, so a non-empty map means nothing was
            // given. The item is not dropped, and the player is told to make room and retry.
            if (!player.getInventory().addItem(create(player.getUniqueId(), ability)).isEmpty())
                player.sendMessage(ChatColor.RED + "Your inventory is full. Make room and use /tyrant item.");
        }
    }

    private boolean holds(Player player, Ability ability) {
        // An item with the right ability but another player's UUID does not count, so it never
        // stops this player getting their own.
        for (ItemStack item : player.getInventory().getContents())
            if (ability(item).filter(ability::equals).isPresent()
                    && owner(item).filter(player.getUniqueId()::equals).isPresent()) return true;
        return false;
    }

    private ItemStack create(UUID ownerId, Ability ability) {
        PluginSettings.AbilityItemSettings configured = switch (ability) {
            // Both Assassin abilities share the cloak settings. Each ready one still gets its own
            // item, because the tag holds the ability.
            case ASSASSIN_INVISIBILITY, ASSASSIN_DOUBLE_JUMP -> settings.assassinCloak();
            case FIXER_BOOST -> settings.fixerWrench();
            case TAMER_CAPTURE -> settings.tamerLead();
        };
        Material material = Material.matchMaterial(configured.material());
        // An unknown material name throws here, at the first item built, since PluginSettings does
        // not check it.
        if (material == null)
            throw new IllegalStateException("Configured ability item material is unavailable");
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + configured.name());
        meta.getPersistentDataContainer().set(abilityKey, PersistentDataType.STRING, ability.name());
        meta.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, ownerId.toString());
        item.setItemMeta(meta);
        return item;
    }
}
