// Stand-in for the server: its plugin manager, its online players, and loading a plugin from its plugin.yml.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();

	public Server() {
		// Each new Server replaces Bukkit's server here; Bukkit itself refuses to set it a second
		// time.
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	public Player getPlayerExact(String name) {
		return this.players.get(name);
	}

	public Player addPlayer(Player player) {
		this.players.put(player.getName(), player);
		return player;
	}

	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		Properties description = new Properties();
		description.load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin)loader.loadClass(description.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}
}
