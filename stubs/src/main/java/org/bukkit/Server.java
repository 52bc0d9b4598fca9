// Stand-in for the Bukkit server: its plug-ins, and players joining and quitting.
package org.bukkit;

import java.util.Arrays;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() { return pluginManager; }

    /**
     * Not a Bukkit method: each call makes a new Player, then fires PlayerJoinEvent.
     */
    public Player join(String name, String world, String... permissions) {
        Player player = new Player(name, new World(world), Arrays.asList(permissions));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) { pluginManager.callEvent(new PlayerQuitEvent(player)); }
}
