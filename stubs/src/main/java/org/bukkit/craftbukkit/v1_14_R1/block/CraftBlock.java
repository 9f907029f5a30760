// Stand-in for CraftBukkit's CraftBlock: a block of the stand-in World, whose state is made from its type.
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;

public class CraftBlock implements Block {
	private static final BlockFace[] SIDES = {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST};
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private BlockData data = new BlockData() {};
	private BlockState state = new CraftState();

	public CraftBlock(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return this.type;
	}

	public void setType(Material type) {
		this.type = type;
		this.data = new BlockData() {};
		if (type.name().endsWith("WALL_SIGN")) {
			// Bukkit's setType gives a wall sign default data facing north whatever surrounds it;
			// here the facing follows the neighbours.
			BlockFace facing = hangingFace();
			this.data = (Directional)() -> facing;
		}
		this.state = type.name().endsWith("SIGN") ? new CraftSign() : type.name().endsWith("CHEST") ? new CraftChest() : new CraftState();
	}

	/**
	 * The same live state until setType, so a setLine shows at once; Bukkit's getState gives a new
	 * snapshot whose changes need update().
	 */
	public BlockState getState() {
		return this.state;
	}

	public Block getRelative(BlockFace face) {
		return this.world.getBlockAt(this.x + face.modX, this.y + face.modY, this.z + face.modZ);
	}

	// A wall sign faces away from the block beside it that it hangs on.
	private BlockFace hangingFace() {
		for (BlockFace face : SIDES) {
			if (getRelative(face.getOppositeFace()).getType() != Material.AIR) {
				return face;
			}
		}
		return BlockFace.NORTH;
	}

	private class CraftState implements BlockState {
		public Block getBlock() {
			return CraftBlock.this;
		}

		public BlockData getBlockData() {
			return CraftBlock.this.data;
		}
	}

	private class CraftSign extends CraftState implements Sign {
		private final String[] lines = {"", "", "", ""};

		public String getLine(int index) {
			return this.lines[index];
		}

		public void setLine(int index, String line) {
			this.lines[index] = line;
		}
	}

	private class CraftChest extends CraftState implements Chest {
		private final Inventory inventory = new Inventory(27);

		public Inventory getInventory() {
			for (BlockFace face : SIDES) {
				Block other = getRelative(face);
				if (other.getType() == getType()) {
					return new DoubleChestInventory(this.inventory, ((Chest)other.getState()).getBlockInventory());
				}
			}
			return this.inventory;
		}

		public Inventory getBlockInventory() {
			return this.inventory;
		}
	}
}
