// Stand-in for the Bukkit API's PlayerInventory: 36 slots, the main hand in slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(36);
	}

	public ItemStack getItemInMainHand() {
		return getItem(0) == null ? new ItemStack(Material.AIR, 0) : getItem(0);
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}
}
