// Stand-in for the Bukkit API's Inventory: slots that hold the stacks themselves, null where empty; stacks of up to 64.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	private final ItemStack[] items;

	public Inventory(int size) {
		this.items = new ItemStack[size];
	}

	public int getSize() {
		return this.items.length;
	}

	public ItemStack getItem(int index) {
		return this.items[index];
	}

	public void setItem(int index, ItemStack item) {
		this.items[index] = item;
	}

	public int firstEmpty() {
		for (int index = 0; index < getSize(); index++) {
			if (getItem(index) == null) {
				return index;
			}
		}
		return -1;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int index = 0; index < getSize(); index++) {
				ItemStack stack = getItem(index);
				if (stack != null && stack.getType() == items[i].getType() && stack.getAmount() < 64) {
					// Every type stacks to 64 here; Bukkit uses each item's own maximum stack
					// size.
					int moved = Math.min(amount, 64 - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					amount -= moved;
				}
			}
			for (int index = firstEmpty(); amount > 0 && index != -1; index = firstEmpty()) {
				setItem(index, new ItemStack(items[i].getType(), Math.min(amount, 64)));
				amount -= Math.min(amount, 64);
			}
			if (amount > 0) {
				leftover.put(i, new ItemStack(items[i].getType(), amount));
			}
		}
		return leftover;
	}
}
