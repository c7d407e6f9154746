/*
 * Describes the item given for each reward piece: its material, display name, lore and enchantment
 * levels. confirmationLore turns those levels into summary lines ending with the one-choice cost.
 */
package games.dmg.spigottyrant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Material;

public record TyrantArmorSpec(
	Material material,
	String displayName,
	List<String> lore,
	int protectionLevel,
	int mendingLevel,
	int sharpnessLevel,
	int efficiencyLevel,
	boolean unbreakable
) {
	/**
	 * Stores an unmodifiable copy, so later edits to the caller's list do not leak in.
	 */
	public TyrantArmorSpec {
		lore = List.copyOf(lore);
	}

	/**
	 * Levels follow the piece kind: armor gets Protection 5, axe and sword get Sharpness 6,
	 * pickaxe, axe, hoe and shovel get Efficiency 6, and everything but the elytra gets Mending 1.
	 * The elytra alone is unbreakable and gets the third lore line. For example, AXE gives levels
	 * 0, 1, 6, 6 and unbreakable false.
	 */
	public static TyrantArmorSpec forPiece(TyrantArmorPiece piece, String tyrantName) {
		Material material =
			switch (piece) {
				case HELMET -> Material.NETHERITE_HELMET;
				case CHESTPLATE -> Material.NETHERITE_CHESTPLATE;
				case LEGGINGS -> Material.NETHERITE_LEGGINGS;
				case BOOTS -> Material.NETHERITE_BOOTS;
				case AXE -> Material.NETHERITE_AXE;
				case PICKAXE -> Material.NETHERITE_PICKAXE;
				case SWORD -> Material.NETHERITE_SWORD;
				case HOE -> Material.NETHERITE_HOE;
				case SHOVEL -> Material.NETHERITE_SHOVEL;
				case ELYTRA -> Material.ELYTRA;
			};
		String pieceName = readable(piece);
		boolean elytra = piece == TyrantArmorPiece.ELYTRA;
		ArrayList<String> lore = new ArrayList<>(
			List.of(
				"Forged for Tyrant " + tyrantName + ".",
				"A lasting reward from " + tyrantName + "'s reign."
			)
		);
		if (elytra) {
			lore.add("Earned by completing the Tyrant's legacy collection.");
		}
		return new TyrantArmorSpec(
			material,
			"Tyrant's " + tyrantName + " " + pieceName,
			lore,
			piece.isArmor() ? 5 : 0,
			elytra ? 0 : 1,
			piece == TyrantArmorPiece.AXE || piece == TyrantArmorPiece.SWORD ? 6 : 0,
			piece.isArmor() || piece == TyrantArmorPiece.SWORD || elytra ? 0 : 6,
			elytra
		);
	}

	/**
	 * Labels are fixed text, so any positive level prints the same numeral.
	 */
	public List<String> confirmationLore() {
		ArrayList<String> lines = new ArrayList<>();
		if (protectionLevel > 0) {
			lines.add("Protection V");
		}
		if (sharpnessLevel > 0) {
			lines.add("Sharpness VI");
		}
		if (efficiencyLevel > 0) {
			lines.add("Efficiency VI");
		}
		if (mendingLevel > 0) {
			lines.add("Mending I");
		}
		if (unbreakable) {
			lines.add("Unbreakable");
		}
		lines.add("Cost: 1 choice");
		return List.copyOf(lines);
	}

	private static String readable(TyrantArmorPiece piece) {
		String lower = piece.name().toLowerCase(Locale.ROOT);
		// For example, CHESTPLATE becomes "Chestplate".
		return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
	}
}
