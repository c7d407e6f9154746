package games.dmg.spigottyrant;

import java.util.Optional;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Class ability items, tagged with their ability and owner. */
public interface AbilityItemService {
    Optional<Ability> ability(ItemStack item);

    Optional<UUID> owner(ItemStack item);

    /** Gives each ready ability item of the state that the player lacks. */
    void recover(Player player, PlayerState state);
}
