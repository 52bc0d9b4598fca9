// Stand-in for Bukkit's YamlConfiguration, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
    private YamlConfiguration(Map<String, Object> map) { super(map == null ? new LinkedHashMap<>() : map); }

    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration(null);
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return new YamlConfiguration(new Yaml().load(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes the default straight into the values, so save writes it too; Bukkit keeps defaults
     * apart.
     */
    public void addDefault(String path, Object value) { map.putIfAbsent(path, value); }

    public YamlConfigurationOptions options() { return new YamlConfigurationOptions(); }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml().dump(map).getBytes());
    }
}
