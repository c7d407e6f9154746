package games.dmg.spigottyrant;

import org.bukkit.inventory.ItemStack;

/** Builds the item handed out for a claimed legacy piece. */
public interface TyrantArmorItemFactory {
    ItemStack create(TyrantArmorPiece piece, String tyrantName);
}
