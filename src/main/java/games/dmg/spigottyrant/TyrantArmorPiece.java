/*
 * Enumerates the ten rewardable pieces (four armor slots, five netherite tools and the elytra) and
 * maps case-insensitive command words to them.
 */
package games.dmg.spigottyrant;

import java.util.Locale;
import java.util.Set;

/**
 * Order is the order the Tyrant panel lists unclaimed pieces in; the set of constants is also what
 * EnumSet-based claim tracking in TyrantArmorService covers.
 */
public enum TyrantArmorPiece {
	HELMET,
	CHESTPLATE,
	LEGGINGS,
	BOOTS,
	AXE,
	PICKAXE,
	SWORD,
	HOE,
	SHOVEL,
	ELYTRA;

	/**
	 * Every constant except ELYTRA; a claim for ELYTRA is refused until all nine of these are
	 * held.
	 */
	public static Set<TyrantArmorPiece> regularRewards() {
		return Set.of(HELMET, CHESTPLATE, LEGGINGS, BOOTS, AXE, PICKAXE, SWORD, HOE, SHOVEL);
	}

	public boolean isArmor() {
		return switch (this) {
			case HELMET, CHESTPLATE, LEGGINGS, BOOTS -> true;
			default -> false;
		};
	}

	/**
	 * Accepts only tool and elytra names; armor words throw, so callers must pick the parser by
	 * subcommand.
	 */
	public static TyrantArmorPiece fromGearCommand(String value) {
		return switch (value.toLowerCase(Locale.ROOT)) {
			case "axe" -> AXE;
			case "pickaxe" -> PICKAXE;
			case "sword" -> SWORD;
			case "hoe" -> HOE;
			case "shovel" -> SHOVEL;
			case "elytra" -> ELYTRA;
			default -> throw new IllegalArgumentException("Unknown gear piece");
		};
	}

	/**
	 * Armor-only parser that also takes short aliases, e.g. "legs" gives LEGGINGS.
	 */
	public static TyrantArmorPiece fromCommand(String value) {
		return switch (value.toLowerCase(Locale.ROOT)) {
			case "helmet" -> HELMET;
			case "chestplate", "chest" -> CHESTPLATE;
			case "leggings", "legs" -> LEGGINGS;
			case "boots", "feet" -> BOOTS;
			default -> throw new IllegalArgumentException("Unknown armor piece");
		};
	}

	public String commandName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
