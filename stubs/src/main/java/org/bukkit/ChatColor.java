// Stand-in for the Bukkit API's ChatColor: the colours that the plugin uses, handed on to bungeecord-chat.
package org.bukkit;

public enum ChatColor {
	BLUE, DARK_BLUE, GREEN, RED, WHITE, BOLD;

	@Override
	public String toString() {
		return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
	}

	public static String stripColor(String text) {
		return net.md_5.bungee.api.ChatColor.stripColor(text);
	}
}
