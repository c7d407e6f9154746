// Bukkit API stand-in
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import org.bukkit.configuration.*;

public abstract class FileConfiguration extends ConfigurationSection {
    public void save(File file) throws IOException {
        // Unlike Bukkit, missing parent folders aren't created.
        Files.writeString(file.toPath(), saveToString());
    }

    public abstract String saveToString();
}
