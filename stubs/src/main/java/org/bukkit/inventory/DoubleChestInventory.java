// Stand-in for the Bukkit API's DoubleChestInventory: the inventories of two chests side by side, as one.
package org.bukkit.inventory;

public class DoubleChestInventory extends Inventory {
	private final Inventory left, right;

	public DoubleChestInventory(Inventory left, Inventory right) {
		super(0);
		this.left = left;
		this.right = right;
	}

	@Override
	public int getSize() {
		return this.left.getSize() + this.right.getSize();
	}

	@Override
	public ItemStack getItem(int index) {
		return index < this.left.getSize() ? this.left.getItem(index) : this.right.getItem(index - this.left.getSize());
	}

	@Override
	public void setItem(int index, ItemStack item) {
		if (index < this.left.getSize()) {
			this.left.setItem(index, item);
		} else {
			this.right.setItem(index - this.left.getSize(), item);
		}
	}
}
