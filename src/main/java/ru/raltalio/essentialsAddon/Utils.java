/*
 * Static helpers that read the plugin configuration through Main.getInstance and fill
 * Main.homesCount. The limit lookups walk the "groups" section in key order and take the first
 * group whose permission the player holds. They fall back to the default-max-warps or
 * default-max-homes keys when no group matches or the section is absent.
 */
package ru.raltalio.essentialsAddon;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Utils {

    /**
     * Example: groups vip (max-warp-count 5) then admin (10); a player holding both permissions
     * gets 5, because vip comes first.
     */
    public static int getMaxWarps(Player p) {
        ConfigurationSection section = Main.getInstance().getConfig().getConfigurationSection("groups");
        if (section == null) return Main.getInstance().getConfig().getInt("default-max-warps");
        for (String group : section.getKeys(false)) {
            ConfigurationSection s = section.getConfigurationSection(group);
            if (p.hasPermission(s.getString("permission"))) {
                return s.getInt("max-warp-count");
            }
        }
        return Main.getInstance().getConfig().getInt("default-max-warps");
    }

    /**
     * Limits are per world, compared case-insensitively with the player's current world. A
     * matching group with no entry for that world does not stop the search; later groups are
     * tried, then the default.
     */
    public static int getMaxHomes(Player p) {
        ConfigurationSection section = Main.getInstance().getConfig().getConfigurationSection("groups");
        if (section == null) return Main.getInstance().getConfig().getInt("default-max-homes");
        for (String group : section.getKeys(false)) {
            ConfigurationSection s = section.getConfigurationSection(group);
            if (p.hasPermission(s.getString("permission"))) {
                ConfigurationSection homes = s.getConfigurationSection("home-limits");
                for (String h : homes.getKeys(false)) {
                    if (p.getWorld().getName().equalsIgnoreCase(h)) return homes.getInt(h);
                }
            }
        }
        return Main.getInstance().getConfig().getInt("default-max-homes");
    }

    public static String charReplace(String string) {
        // Turns & into the § colour-code prefix; a missing message becomes an empty string.
        return string == null ? "" : string.replace("&", "§");
    }

    public static void createHomeCache(Player p) {
        UUID uuid = p.getUniqueId();
        // Does nothing if a cache exists, so repeated calls from join and sethome keep the live
        // counts.
        if (Main.homesCount.containsKey(uuid)) return;
        if (Main.ess.getUser(uuid).getHomes().isEmpty()) {
            HashMap<String, Integer> newMap = new HashMap<>();
            // A player with no homes starts at 0 in their current world.
            newMap.put(p.getWorld().getName(), 0);
            Main.homesCount.put(uuid, newMap);
        } else {
            // Each home is counted under its world; homes a and b in "world" and c in "nether"
            // give {world=2, nether=1}. Homes whose lookup throws are skipped.
            Main.ess.getUser(uuid).getHomes().forEach(hm -> {
                try {
                    String worldName = Main.ess.getUser(uuid).getHome(hm).getWorld().getName();
                    if (Main.homesCount.containsKey(uuid)) {
                        HashMap<String, Integer> worlds = Main.homesCount.get(uuid);
                        if (Main.homesCount.get(uuid).containsKey(worldName)) {
                            worlds.put(worldName, worlds.get(worldName) + 1);
                            Main.homesCount.put(uuid, worlds);
                        } else {
                            worlds.put(worldName, 1);
                            Main.homesCount.put(uuid, worlds);
                        }
                    } else {
                        HashMap<String, Integer> newMap = new HashMap<>();
                        newMap.put(worldName, 1);
                        Main.homesCount.put(uuid, newMap);
                    }
                } catch (Exception ignored) {}
            });
        }
    }
}
