// Plays the Bukkit server's part over the stand-ins in stubs/, since no registry serves a real server.
var server = org.bukkit.Bukkit.getServer();
server.getPluginManager().enablePlugin(new com.earth2me.essentials.Essentials());
server.getPluginManager().enablePlugin(new ru.raltalio.essentialsAddon.Main());
