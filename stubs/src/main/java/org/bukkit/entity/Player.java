// Stand-in for the Bukkit API's Player: its name, the permissions it was given, the messages it received and what it opened.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements OfflinePlayer {
	private final String name;
	private final Location location;
	private final List<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	public final List<String> messages = new ArrayList<>();
	public Inventory opened;

	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return this.name;
	}

	public boolean hasPermission(String permission) {
		// True only for the names given here; Bukkit's hasPermission also counts permission
		// defaults and operator status.
		return this.permissions.contains(permission);
	}

	public void sendMessage(String message) {
		this.messages.add(message);
	}

	public PlayerInventory getInventory() {
		return this.inventory;
	}

	public boolean isOnline() {
		return Bukkit.getPlayerExact(this.name) == this;
	}

	public Player getPlayer() {
		return isOnline() ? this : null;
	}

	public World getWorld() {
		return this.location.getWorld();
	}

	public Location getLocation() {
		return this.location;
	}

	public void openInventory(Inventory inventory) {
		// Only records it; nothing is shown.
		this.opened = inventory;
	}
}
