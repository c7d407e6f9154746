// Bukkit API stand-in
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) try (Reader in = Files.newBufferedReader(file.toPath())) {
            if (new Yaml().load(in) instanceof Map<?, ?> map) config.values.putAll((Map<String, Object>) map);
        } catch (IOException e) {
            // Bukkit logs read errors and returns an empty configuration; this stub throws
            // instead.
            throw new UncheckedIOException(e);
        }
        return config;
    }

    // Shared lists are written in full, not as aliases.
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setDereferenceAliases(true);
        return new Yaml(options).dump(values);
    }
}
