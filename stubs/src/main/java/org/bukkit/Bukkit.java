// Stand-in for the Bukkit API's Bukkit: the current server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	// The online player of that name, else one who is offline.
	public static OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayerExact(name);
		return player != null ? player : new Player(name, null);
	}
}
