package games.dmg.spigottyrant;

import java.util.Optional;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** The bound item that opens a role holder's panel. */
public interface RoleControlItemService {
    /** Gives the player the control item of the role they hold, unless they already have it. */
    void recover(Player player, GameState game);

    boolean isBoundRoleControlItem(ItemStack item);

    Optional<RoleControl> role(ItemStack item);

    Optional<UUID> owner(ItemStack item);

    /** Keeps at most one valid control item and removes every other bound one. */
    void removeInvalid(Player player, GameState game);

    void removeAll(Player player);
}
