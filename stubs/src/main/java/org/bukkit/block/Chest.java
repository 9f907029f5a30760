// Stand-in for the Bukkit API's Chest.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
	Inventory getInventory();

	Inventory getBlockInventory();
}
