// Stand-in for the Bukkit API's World: blocks by coordinates, made as air on first use, and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftBlock;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	public final List<ItemStack> dropped = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) {
		return this.blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new CraftBlock(this, x, y, z));
	}

	public void dropItem(Location location, ItemStack item) {
		this.dropped.add(item);
	}
}
