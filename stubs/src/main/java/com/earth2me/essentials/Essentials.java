// Stand-in for the Essentials plug-in: homes and warps kept in memory.
package com.earth2me.essentials;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
    private final Warps warps = new Warps();
    private final Map<UUID, User> users = new HashMap<>();

    public Warps getWarps() { return warps; }

    public User getUser(UUID uuid) { return users.computeIfAbsent(uuid, id -> new User()); }

    public Command getCommand(String name) { return new Command(Collections.singletonList("e" + name)); }

    /**
     * Any label but sethome, setwarp or delhome deletes a warp, and no permission is checked,
     * unlike Essentials' own command handling.
     */
    public boolean onCommand(Player player, Command command, String label, String[] args) {
        Map<String, Location> homes = getUser(player.getUniqueId()).homes;
        boolean done = true;
        if (label.equals("sethome")) homes.put(args[0], new Location(player.getWorld()));
        else if (label.equals("setwarp")) warps.owners.put(args[0], player.getUniqueId());
        else done = (label.equals("delhome") ? homes : warps.owners).keySet().remove(args[0]);
        player.sendMessage(label + " " + args[0] + (done ? ": done." : ": not found."));
        return done;
    }
}
