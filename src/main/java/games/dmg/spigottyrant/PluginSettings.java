/*
 * Reads config.yml once into an immutable settings record. It takes five item definitions under
 * items, three durations given in whole seconds, the Tyrant range, and the arena boss stats,
 * radius and barrier height. Values are not validated here. An unknown material, for example, only
 * fails when an ability item is built.
 */
package games.dmg.spigottyrant;

import java.time.Duration;

import org.bukkit.configuration.ConfigurationSection;

/** The plug-in's settings, read once from config.yml. */
public record PluginSettings(
        AbilityItemSettings tyrantControlItem, AbilityItemSettings vigilanteControlItem,
        AbilityItemSettings assassinCloak, AbilityItemSettings fixerWrench, AbilityItemSettings tamerLead,
        Duration fixerCooldown, Duration tyrantLevelInterval, Duration optOutLength, int tyrantRangeBlocks,
        double arenaBossHealth, double arenaBossDamage, double arenaBossArmor,
        double arenaRadiusBlocks, int arenaBarrierHeightBlocks) {

    /** An item's material name and display name. */
    public record AbilityItemSettings(String material, String name) {}

    public static PluginSettings from(ConfigurationSection config) {
        return new PluginSettings(
                item(config, "items.tyrant-control"), item(config, "items.vigilante-control"),
                item(config, "items.assassin-cloak"), item(config, "items.fixer-wrench"),
                item(config, "items.tamer-lead"),
                Duration.ofSeconds(config.getLong("fixer-cooldown-seconds")),
                Duration.ofSeconds(config.getLong("tyrant-level-interval-seconds")),
                Duration.ofSeconds(config.getLong("opt-out-seconds")),
                config.getInt("tyrant-range-blocks"),
                config.getDouble("arena.boss-health"), config.getDouble("arena.boss-damage"),
                config.getDouble("arena.boss-armor"), config.getDouble("arena.radius-blocks"),
                config.getInt("arena.barrier-height-blocks"));
    }

    private static AbilityItemSettings item(ConfigurationSection config, String path) {
        // Each item path expands to two keys, for example items.fixer-wrench.material and
        // items.fixer-wrench.name.
        return new AbilityItemSettings(config.getString(path + ".material"), config.getString(path + ".name"));
    }
}
