// Stand-in for the Bukkit API's BlockFace: the six faces of a block, in opposite pairs, with their offsets.
package org.bukkit.block;

public enum BlockFace {
	UP(0, 1, 0), DOWN(0, -1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), EAST(1, 0, 0), WEST(-1, 0, 0);

	public final int modX, modY, modZ;

	BlockFace(int modX, int modY, int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}

	public BlockFace getOppositeFace() {
		return values()[ordinal() ^ 1];
	}
}
