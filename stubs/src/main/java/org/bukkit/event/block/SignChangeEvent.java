// Stand-in for the Bukkit API's SignChangeEvent: the four lines that a player wrote.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
	private final String[] lines;

	public SignChangeEvent(Block block, Player player, String[] lines) {
		super(player, block);
		this.lines = lines;
	}

	public String getLine(int index) {
		return this.lines[index];
	}

	public void setLine(int index, String line) {
		this.lines[index] = line;
	}
}
