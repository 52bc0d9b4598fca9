// Stand-in for a Bukkit player, who keeps the messages it was sent.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Player {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final World world;
    private final List<String> permissions;

    public Player(String name, World world, List<String> permissions) {
        this.name = name;
        this.world = world;
        this.permissions = permissions;
    }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }

    public World getWorld() { return world; }

    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    /**
     * Only fires PlayerCommandPreprocessEvent; Bukkit's chat also sends the message or runs the
     * command.
     */
    public void chat(String command) { Bukkit.getPluginManager().callEvent(new PlayerCommandPreprocessEvent(this, command)); }
}
