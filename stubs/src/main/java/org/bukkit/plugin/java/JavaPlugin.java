// Stand-in for Bukkit's JavaPlugin: reads its own plugin.yml and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
    private final ClassLoader jar = new URLClassLoader(new URL[] {getClass().getProtectionDomain().getCodeSource().getLocation()}, null);
    private final String name = (String) new Yaml().<Map<?, ?>>load(jar.getResourceAsStream("plugin.yml")).get("name");
    private YamlConfiguration config;

    public String getName() { return name; }

    public File getDataFolder() { return new File("plugins", name); }

    public Logger getLogger() { return Logger.getLogger(name); }

    public Server getServer() { return Bukkit.getServer(); }

    /**
     * True only while the manager maps this plugin's name to it; Bukkit keeps its own enabled
     * flag.
     */
    public boolean isEnabled() { return Bukkit.getPluginManager().getPlugin(name) == this; }

    public void onEnable() {}

    public void onDisable() {}

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = jar.getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public YamlConfiguration getConfig() {
        // Loads only the file on disk; Bukkit also adds the jar's config.yml as defaults.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        return config;
    }
}
