/*
 * Tests the addon through the stub server: players join and type commands as chat, and each
 * assertion checks the last message a player received or the homes and warps held by the
 * Essentials stub. Calls made straight to ess.onCommand skip chat, so later steps show the limits
 * counting entries already stored in Essentials.
 */
package ru.raltalio.essentialsAddon;

import static org.junit.jupiter.api.Assertions.*;

import com.earth2me.essentials.Essentials;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

class MainTest {
    Server server = Bukkit.getServer();
    Essentials ess = new Essentials();

    @BeforeEach
    void start() {
        // The server is static and shared, so each test first drops earlier plugins and listeners,
        // then enables Essentials before Main.
        server.getPluginManager().clearPlugins();
        server.getPluginManager().enablePlugin(ess);
        server.getPluginManager().enablePlugin(new Main());
    }

    /**
     * Sends each command in order and returns the last message received; with no message it fails
     * on index -1.
     */
    String told(Player p, String... commands) {
        for (String command : commands) p.chat(command);
        return p.messages.get(p.messages.size() - 1);
    }

    @Test
    void homesAreLimitedPerGroupAndWorld() {
        Player steve = server.join("Steve", "world");
        // Reusing a name replaces that home, so a, a, b, b all succeed under the two-home limit.
        assertEquals("sethome b: done.", told(steve, "/sethome a", "/sethome a", "/sethome b", "/sethome b"));
        told(steve, "/delhome a", "/esethome c");
        server.quit(steve);
        // Deletes b without chat while Steve is offline, leaving c; after he rejoins, c and d fill
        // both slots, so e is refused.
        ess.onCommand(steve, null, "delhome", new String[] {"b"});
        assertEquals("§cYou can not set more than 2 homes in this world.", told(steve = server.join("Steve", "world"), "/sethome d", "/sethome e"));
        told(server.join("Steve", "nether"), "/delhome c");
        told(steve, "/sethome f");
        assertEquals("[d, f]", ess.getUser(steve.getUniqueId()).getHomes().toString());
        assertTrue(told(server.join("Vip", "world", "essentialsaddon.vip"), "/sethome 1", "/sethome 2", "/sethome 3", "/sethome 4", "/sethome 5", "/sethome 6").contains("5 homes"));
    }

    @Test
    void warpsAreLimitedAndKeptByTheirOwners() {
        Player alice = server.join("Alice", "world"), bob = server.join("Bob", "world");
        assertEquals("§cYou can not set more than 1 warps.", told(alice, "/setwarp a", "/setwarp b"));
        ess.onCommand(new Player("Console", null, null) { public UUID getUniqueId() { return null; } }, null, "setwarp", new String[] {"spawn"});
        start();
        ess.onCommand(bob, null, "setwarp", new String[] {"e"});
        // Bob deletes his own e, which frees his single slot for c, then is refused a, which Alice
        // owns.
        assertEquals("§cThis warp is not yours.", told(bob, "/delwarp e", "/setwarp c", "/delwarp a"));
        assertTrue(told(alice, "/setwarp b").contains("1 warps"));
        told(server.join("Admin", "world", "essentials.warp.admin"), "/delwarp a");
        told(alice, "/setwarp b", "/delwarp b", "/setwarp d");
        assertEquals("[spawn, c, d]", ess.getWarps().getList().toString());
    }

    @Test
    void startWithoutEssentialsIsRefused() {
        List<String> logged = new ArrayList<>();
        // Records each message on the EssentialsAddon logger; since ArrayList.add returns true,
        // the filter returns false and nothing is printed.
        Logger.getLogger("EssentialsAddon").setFilter(record -> !logged.add(record.getLevel() + " " + record.getMessage()));
        server.getPluginManager().clearPlugins();
        server.getPluginManager().enablePlugin(new Main());
        assertEquals("[SEVERE You must have Essentials installed!]", logged.toString());
    }
}
