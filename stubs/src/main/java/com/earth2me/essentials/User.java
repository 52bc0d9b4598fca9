// Stand-in for an Essentials user.
package com.earth2me.essentials;

import java.util.*;
import org.bukkit.Location;

public class User {
    /**
     * Homes are kept only in memory, unlike Essentials' saved user data.
     */
    final Map<String, Location> homes = new LinkedHashMap<>();

    public List<String> getHomes() { return new ArrayList<>(homes.keySet()); }

    public Location getHome(String name) { return homes.get(name); }
}
