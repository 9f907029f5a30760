// Stand-in for the Bukkit API's Material: the chests, the signs and a few trade items.
package org.bukkit;

public enum Material {
	AIR, CHEST, TRAPPED_CHEST, DIRT, DIAMOND, EMERALD,
	ACACIA_SIGN, ACACIA_WALL_SIGN, BIRCH_SIGN, BIRCH_WALL_SIGN, DARK_OAK_SIGN, DARK_OAK_WALL_SIGN,
	JUNGLE_SIGN, JUNGLE_WALL_SIGN, OAK_SIGN, OAK_WALL_SIGN, SPRUCE_SIGN, SPRUCE_WALL_SIGN
}
