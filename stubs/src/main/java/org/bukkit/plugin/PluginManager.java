// Stand-in for Bukkit's PluginManager: hands events to listeners by reflection.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
    }

    public void clearPlugins() {
        plugins.clear();
        listeners.clear();
    }

    /**
     * Ignores the plugin argument, which Bukkit uses to own the listener.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    /**
     * Runs handlers in registration order with no priorities or ignoreCancelled, unlike Bukkit.
     */
    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
