/*
 * Loads the arena centre from a YAML file once, in the constructor, and then serves it from
 * memory. set writes the new centre to the file before it replaces the cached value. If the save
 * throws, the old location is still what location() returns.
 */
package games.dmg.spigottyrant;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Optional;

import org.bukkit.configuration.file.YamlConfiguration;

/** The configured arena centre, kept in a YAML file in the data folder. */
public final class ArenaLocationStore {
    private final File file;
    private Optional<ArenaLocation> location;

    public ArenaLocationStore(File file) {
        this.file = file;
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        // Only the world key decides whether an arena is set. The coordinates and angles are read
        // with Bukkit's zero default when absent.
        location = !yaml.contains("world") ? Optional.empty() : Optional.of(new ArenaLocation(
                yaml.getString("world"), yaml.getDouble("x"), yaml.getDouble("y"), yaml.getDouble("z"),
                (float) yaml.getDouble("yaw"), (float) yaml.getDouble("pitch")));
    }

    public Optional<ArenaLocation> location() {
        return location;
    }

    public void set(ArenaLocation arena) {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("world", arena.worldName());
        yaml.set("x", arena.x());
        yaml.set("y", arena.y());
        yaml.set("z", arena.z());
        // Yaw and pitch are stored as doubles and narrowed back to float when loaded.
        yaml.set("yaw", (double) arena.yaw());
        yaml.set("pitch", (double) arena.pitch());
        try {
            yaml.save(file);
        } catch (IOException exception) {
            throw new UncheckedIOException("Could not save the arena location", exception);
        }
        location = Optional.of(arena);
    }
}
