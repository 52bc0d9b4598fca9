/*
 * Hands the plugin and its bStats service id unchanged to the library's Metrics constructor.
 */
package ru.raltalio.essentialsAddon.metrics;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

public class BStats extends Metrics {
    public BStats(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }
}
