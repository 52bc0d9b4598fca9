// Stand-in for Bukkit's static entry point: one server per process.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit {
    private static final Server server = new Server();

    public static Server getServer() { return server; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }
}
