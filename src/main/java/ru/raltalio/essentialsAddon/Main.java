/*
 * A Bukkit plugin that enforces per-player limits on Essentials warps and homes by intercepting
 * commands before Essentials runs them. On enable it counts existing warps by last owner into
 * warpsCount. Per-world home counts for players live in homesCount: Utils.createHomeCache builds
 * them on join, and they are dropped on quit. The command hook matches sethome, delhome, delwarp
 * and setwarp, by base name or alias, when they have exactly one argument. It checks the limit,
 * runs the Essentials command itself through ess.onCommand, adjusts the counts on success and
 * cancels the player's original event.
 */
package ru.raltalio.essentialsAddon;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.Warps;
import com.earth2me.essentials.commands.WarpNotFoundException;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import ru.raltalio.essentialsAddon.metrics.BStats;

public class Main extends JavaPlugin implements Listener {
    public static Essentials ess;
    /**
     * Warp count per owner UUID. It is seeded from Essentials' last-owner data and changed only by
     * the setwarp and delwarp handling below. It is not saved, so it is rebuilt on every enable.
     */
    private ConcurrentHashMap<UUID, Integer> warpsCount = new ConcurrentHashMap<>();
    /**
     * Player UUID to world name to the number of homes in that world; static so Utils can fill it.
     */
    public static ConcurrentHashMap<UUID, HashMap<String, Integer>> homesCount = new ConcurrentHashMap<>();

    /**
     * Set in onEnable; Utils reads the configuration through it.
     */
    private static Main instance;

    @Override
    public void onEnable() {
        instance = this;
        this.saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
        // Essentials is looked up by name; if it is absent, ess stays null and the warp counts
        // stay empty.
        Plugin plugin_ess = Bukkit.getPluginManager().getPlugin("Essentials");
        if (plugin_ess instanceof  Essentials) {
            ess = (Essentials) plugin_ess;
            new BStats(this, 9452);
            Warps w = ess.getWarps();
            Collection<String> warps = w.getList();
            // Example: warps a and b last owned by X, and warp c with no owner, give X a count of
            // 2; c is skipped.
            warps.forEach(warp -> {
                try {
                    UUID owner = w.getLastOwner(warp);
                    if (owner == null) return;
                    if (warpsCount.containsKey(owner)) {
                        warpsCount.put(owner, warpsCount.get(owner)+1);
                    } else {
                        warpsCount.put(owner, 1);
                    }
                } catch (WarpNotFoundException ignored) {}
            });
        } else {
            getLogger().severe("You must have Essentials installed!");
        }
    }

    @Override
    public void onDisable() {

    }

    @EventHandler
    public void onPreCmd(PlayerCommandPreprocessEvent e) {
        // Every slash is removed and the text is split on single spaces, so "/sethome base"
        // becomes ["sethome", "base"]. Any other argument count leaves the command to Essentials
        // untouched.
        String[] args = e.getMessage().replaceAll("/", "").split(" ");
        if (args.length != 2) return;
        String[] arg = new String[] {args[1]};
        Player p = e.getPlayer();
        UUID uuid = p.getUniqueId();
        for (String al : ess.getCommand("sethome").getAliases()) {
            if (args[0].equalsIgnoreCase("sethome") || al.equalsIgnoreCase(args[0])) {
                if (!homesCount.containsKey(uuid)) Utils.createHomeCache(p);
                // Count for the player's current world, or 0 when that world has no entry yet.
                int pHomes = homesCount.get(uuid).get(p.getWorld().getName()) == null ? 0 : homesCount.get(uuid).get(p.getWorld().getName());
                // Reusing an existing home name overwrites that home, so it bypasses the limit and
                // is not counted again. Example: limit 3 with 3 homes and an existing name is
                // allowed, while a new name is refused.
                boolean isNew = !ess.getUser(uuid).getHomes().contains(args[1]);
                if (isNew && Utils.getMaxHomes(p) <= pHomes) {
                    p.sendMessage(Utils.charReplace(getConfig().getString("max-home-msg").replace("{limit}", String.valueOf(Utils.getMaxHomes(p)))));
                    e.setCancelled(true);
                    return;
                }
                // On success the per-world count rises and the original command is cancelled.
                if (ess.onCommand(p, ess.getCommand("sethome"), "sethome", arg)) {
                    if (isNew) homesCount.get(uuid).put(p.getWorld().getName(), pHomes+1);
                    e.setCancelled(true);
                    return;
                }
            }
        }
        for (String al : ess.getCommand("delhome").getAliases()) {
            if (args[0].equalsIgnoreCase("delhome") || al.equalsIgnoreCase(args[0])) {
                // The home is looked up before deletion so the decrement goes to the home's own
                // world, not the player's current one.
                Location home = ess.getUser(uuid).getHome(args[1]);
                if (ess.onCommand(p, ess.getCommand("delhome"), "delhome", arg)) {
                    homesCount.get(uuid).put(home.getWorld().getName(), homesCount.get(uuid).get(home.getWorld().getName())-1);
                    e.setCancelled(true);
                    return;
                }
            }
        }
        for (String al : ess.getCommand("delwarp").getAliases()) {
            if (args[0].equalsIgnoreCase("delwarp") || al.equalsIgnoreCase(args[0])) {
                try {
                    UUID uuidLast = ess.getWarps().getLastOwner(args[1]);
                    // The warp exists and belongs to someone else. Only essentials.warp.admin
                    // holders may delete it, which lowers the owner's count. Everyone else gets
                    // the warp_not_your message. The event is cancelled in both cases.
                    if (ess.getWarps().getList().contains(args[1]) && !uuid.equals(uuidLast)) {
                        if (p.hasPermission("essentials.warp.admin") && ess.onCommand(p, ess.getCommand("delwarp"), "delwarp", arg)) {
                            if (uuidLast != null) warpsCount.put(uuidLast, warpsCount.get(uuidLast)-1);
                        } else {
                            p.sendMessage(Utils.charReplace(getConfig().getString("warp_not_your")));
                        }
                        e.setCancelled(true);
                        return;
                    }
                } catch (WarpNotFoundException ignored) {}
                // The warp is the player's own or does not exist. On success the caller's count
                // drops by one, or is set to 0 if they had no entry.
                if (ess.onCommand(p, ess.getCommand("delwarp"), "delwarp", arg)) {
                    ess.getWarps().reloadConfig();
                    if (warpsCount.containsKey(uuid)) {
                        warpsCount.put(uuid, warpsCount.get(uuid)-1);
                    } else {
                        warpsCount.put(uuid, 0);
                    }
                    e.setCancelled(true);
                    return;
                }
            }
        }
        for (String al : ess.getCommand("setwarp").getAliases()) {
            if (args[0].equalsIgnoreCase("setwarp") || al.equalsIgnoreCase(args[0])) {
                // An existing name is an overwrite, so it is left to Essentials without a limit
                // check.
                if (ess.getWarps().getList().contains(args[1])) return;
                ess.getWarps().reloadConfig();
                if (warpsCount.containsKey(p.getUniqueId())) {
                    // Only players who already have a count are checked. Example: limit 2 and
                    // count 2 sends max-warn-msg and blocks the command.
                    if (warpsCount.get(p.getUniqueId()) >= Utils.getMaxWarps(p)) {
                        p.sendMessage(Utils.charReplace(getConfig().getString("max-warn-msg").replace("{limit}", String.valueOf(Utils.getMaxWarps(p)))));
                        e.setCancelled(true);
                        return;
                    }
                }
                if (ess.onCommand(p, ess.getCommand("setwarp"), "setwarp", arg)) {
                    e.setCancelled(true);
                    ess.getWarps().reloadConfig();
                    if (warpsCount.containsKey(uuid)) {
                        warpsCount.put(uuid, warpsCount.get(uuid)+1);
                    } else {
                        warpsCount.put(uuid, 1);
                    }
                }
                // Returns whether Essentials succeeded or not; on failure the event is not
                // cancelled.
                return;
            }
        }
    }

    public static Main getInstance() {
        return instance;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // Builds the home cache that sethome reads and updates.
        Utils.createHomeCache(e.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // Drops the cache; it is rebuilt on the next join or sethome.
        homesCount.remove(e.getPlayer().getUniqueId());
    }
}
