// Bukkit API stand-in
package org.bukkit.configuration;

import java.util.*;

// Sections are nested maps, as YAML loads and dumps them.
@SuppressWarnings("unchecked")
public class ConfigurationSection {
    protected Map<String, Object> values;

    public ConfigurationSection() { this(new LinkedHashMap<>()); }
    protected ConfigurationSection(Map<String, Object> values) { this.values = values; }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = values;
        for (int i = 0; i < keys.length - 1; i++)
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        if (value == null) map.remove(keys[keys.length - 1]);
        else map.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) { return get(path) != null; }
    /**
     * Ignores deep and returns the live top-level key set; Bukkit copies the keys and, with deep
     * true, also lists nested paths.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public int getInt(String path) { return number(path).intValue(); }
    public long getLong(String path) { return number(path).longValue(); }
    public double getDouble(String path) { return number(path).doubleValue(); }
    private Number number(String path) { return get(path) instanceof Number n ? n : 0; }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }
}
