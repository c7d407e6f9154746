/*
 * Builds a tyrant armor item from the TyrantArmorSpec for a piece and tyrant name. It sets a gold
 * display name, gray lore lines and the spec's unbreakable flag, and adds up to four enchantments.
 */
package games.dmg.spigottyrant;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class BukkitTyrantArmorItemFactory implements TyrantArmorItemFactory {

    @Override
    public ItemStack create(TyrantArmorPiece piece, String tyrantName) {
        TyrantArmorSpec spec = TyrantArmorSpec.forPiece(piece, tyrantName);
        ItemStack item = new ItemStack(spec.material());
        // requireNonNull fails with this message if the material gives no meta.
        ItemMeta meta = Objects.requireNonNull(item.getItemMeta(), "Legacy reward metadata is unavailable");
        meta.setDisplayName(ChatColor.GOLD + spec.displayName());
        meta.setLore(spec.lore().stream().map(line -> ChatColor.GRAY + line).toList());
        // Each enchantment is added only for a positive level; the true argument lifts the usual
        // level cap, so spec levels above the vanilla maximum are kept.
        if (spec.protectionLevel() > 0) meta.addEnchant(Enchantment.PROTECTION, spec.protectionLevel(), true);
        if (spec.sharpnessLevel() > 0) meta.addEnchant(Enchantment.SHARPNESS, spec.sharpnessLevel(), true);
        if (spec.efficiencyLevel() > 0) meta.addEnchant(Enchantment.EFFICIENCY, spec.efficiencyLevel(), true);
        if (spec.mendingLevel() > 0) meta.addEnchant(Enchantment.MENDING, spec.mendingLevel(), true);
        meta.setUnbreakable(spec.unbreakable());
        item.setItemMeta(meta);
        return item;
    }
}
