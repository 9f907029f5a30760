// Stand-in for the Bukkit API's BlockState.
package org.bukkit.block;

import org.bukkit.block.data.BlockData;

public interface BlockState {
	Block getBlock();

	BlockData getBlockData();
}
