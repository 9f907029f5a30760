// Stand-in for the Bukkit API's Block.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Material getType();

	void setType(Material type);

	BlockState getState();

	Block getRelative(BlockFace face);
}
