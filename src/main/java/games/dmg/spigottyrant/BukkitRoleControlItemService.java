/*
 * Hands out, checks and strips per-player role control items. Each item is tagged in its
 * persistent data with a role name and an owner UUID, under two keys scoped to the plugin. create
 * builds the item from the configured material and name and writes both tags; role and owner read
 * them back through metadata, and an item counts as bound only when both tags parse. recover gives
 * a player their required item if they lack it, removeInvalid cuts the cursor and inventory down
 * to one correct item, and removeAll clears every bound item. The required role comes from
 * RoleControlItemPolicy for the given game state.
 */
package games.dmg.spigottyrant;

import java.util.Map;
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

public final class BukkitRoleControlItemService implements RoleControlItemService {
    private final NamespacedKey roleKey;
    private final NamespacedKey ownerKey;
    private final PluginSettings settings;

    public BukkitRoleControlItemService(Plugin plugin, PluginSettings settings) {
        this.roleKey = new NamespacedKey(plugin, "role-control");
        this.ownerKey = new NamespacedKey(plugin, "role-control-owner");
        this.settings = settings;
    }

    @Override
    public void recover(Player player, GameState game) {
        Optional<RoleControl> required = RoleControlItemPolicy.requiredRole(game, player.getUniqueId());
        // No item is given when no role is required, or when the cursor or inventory already holds
        // a matching item, so calling this repeatedly does not pile up copies.
        if (required.isEmpty() || contains(player, required.orElseThrow())) return;
        Map<Integer, ItemStack> leftovers = player.getInventory().addItem(create(player.getUniqueId(), required.orElseThrow()));
        // addItem returns the stacks it could not place, so a non-empty map means the new item was
        // not added and the player is pointed to the role's item command.
        if (!leftovers.isEmpty())
            player.sendMessage(ChatColor.RED + "Your inventory is full. Make room and use "
                    + (required.orElseThrow() == RoleControl.TYRANT ? "/tyrant item" : "/vigilante item") + ".");
    }

    @Override
    public boolean isBoundRoleControlItem(ItemStack item) {
        return role(item).isPresent() && owner(item).isPresent();
    }

    @Override
    public Optional<RoleControl> role(ItemStack item) {
        String value = metadata(item, roleKey);
        if (value == null) return Optional.empty();
        // valueOf throws for names that are not RoleControl constants; such items are treated as
        // having no role instead of failing the caller.
        try { return Optional.of(RoleControl.valueOf(value)); }
        catch (IllegalArgumentException ignored) { return Optional.empty(); }
    }

    @Override
    public Optional<UUID> owner(ItemStack item) {
        String value = metadata(item, ownerKey);
        if (value == null) return Optional.empty();
        // Malformed UUID text is treated the same way, as no owner.
        try { return Optional.of(UUID.fromString(value)); }
        catch (IllegalArgumentException ignored) { return Optional.empty(); }
    }

    // Keeps at most one valid control item (cursor first, then inventory) and removes all other bound ones.
    @Override
    public void removeInvalid(Player player, GameState game) {
        // When this is empty, role(...).equals(required) never matches a present role, so every
        // bound item is removed.
        Optional<RoleControl> required = RoleControlItemPolicy.requiredRole(game, player.getUniqueId());
        boolean retained = false;
        ItemStack cursor = player.getItemOnCursor();
        if (isBoundRoleControlItem(cursor)) {
            // The cursor is checked before the inventory, so an item held on the cursor wins over
            // any inventory copy.
            if (owner(cursor).filter(player.getUniqueId()::equals).isPresent() && role(cursor).equals(required)) {
                retained = true;
                // A stack of copies is cut to one, and the change is written back to the cursor.
                if (cursor.getAmount() > 1) { cursor.setAmount(1); player.setItemOnCursor(cursor); }
            } else player.setItemOnCursor(null);
        }
        ItemStack[] contents = player.getInventory().getContents();
        for (int index = 0; index < contents.length; index++) {
            ItemStack item = contents[index];
            if (!isBoundRoleControlItem(item)) continue;
            // Once one item is retained, every later bound item is cleared, even a correct one;
            // for example, with matching items in slots 3 and 7, slot 3 is kept and slot 7 is set
            // to null.
            boolean valid = !retained && owner(item).filter(player.getUniqueId()::equals).isPresent() && role(item).equals(required);
            if (valid) {
                retained = true;
                if (item.getAmount() > 1) { item.setAmount(1); player.getInventory().setItem(index, item); }
            } else player.getInventory().setItem(index, null);
        }
    }

    @Override
    public void removeAll(Player player) {
        // Unlike removeInvalid, this ignores owner and role and removes any bound item.
        if (isBoundRoleControlItem(player.getItemOnCursor())) player.setItemOnCursor(null);
        ItemStack[] contents = player.getInventory().getContents();
        for (int index = 0; index < contents.length; index++)
            if (isBoundRoleControlItem(contents[index])) player.getInventory().setItem(index, null);
    }

    private ItemStack create(UUID ownerId, RoleControl role) {
        PluginSettings.AbilityItemSettings configured = role == RoleControl.TYRANT
                ? settings.tyrantControlItem() : settings.vigilanteControlItem();
        Material material = Material.matchMaterial(configured.material());
        // matchMaterial returns null for unknown names; the exception then propagates out of
        // recover.
        if (material == null)
            throw new IllegalStateException("Configured role control material is unavailable");
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + configured.name());
        meta.getPersistentDataContainer().set(roleKey, PersistentDataType.STRING, role.name());
        meta.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, ownerId.toString());
        item.setItemMeta(meta);
        return item;
    }

    private boolean contains(Player player, RoleControl role) {
        ItemStack cursor = player.getItemOnCursor();
        // Unlike isBoundRoleControlItem, this requires the owner to be this player and the role to
        // be the requested one.
        if (owner(cursor).filter(player.getUniqueId()::equals).isPresent()
                && role(cursor).filter(role::equals).isPresent()) return true;
        for (ItemStack item : player.getInventory().getContents())
            if (owner(item).filter(player.getUniqueId()::equals).isPresent()
                    && role(item).filter(role::equals).isPresent()) return true;
        return false;
    }

    static String metadata(ItemStack item, NamespacedKey key) {
        // Null items and items without meta yield null, as does a missing key, so callers treat
        // all three as untagged.
        return item == null || !item.hasItemMeta() ? null
                : item.getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.STRING);
    }
}
