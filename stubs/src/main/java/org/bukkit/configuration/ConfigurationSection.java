// Stand-in for Bukkit's ConfigurationSection, over a YAML map.
package org.bukkit.configuration;

import java.util.*;

/**
 * Paths are single keys here, never split on dots as Bukkit does, and getKeys ignores deep.
 */
public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) { this.map = map; }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = map.get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    public Set<String> getKeys(boolean deep) { return map.keySet(); }

    public String getString(String path) { return Objects.toString(map.get(path), null); }

    public int getInt(String path) { return map.get(path) instanceof Number ? ((Number) map.get(path)).intValue() : 0; }

    public boolean isSet(String path) { return map.containsKey(path); }

    public boolean getBoolean(String path, boolean def) { return map.get(path) instanceof Boolean ? (Boolean) map.get(path) : def; }
}
