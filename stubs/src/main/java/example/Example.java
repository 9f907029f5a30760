// The start: does the server's part, loads the built plugin jar as a server does, and plays one shop.
package example;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.loadPlugin(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Example.class.getClassLoader()));
		PluginManager events = server.getPluginManager();
		World world = new World();
		Player owner = server.addPlayer(new Player("Owner", new Location(world, 0, 64, 2), "simpleshopx.own"));
		Player buyer = server.addPlayer(new Player("Buyer", new Location(world, 0, 64, -2), "simpleshopx.buy"));

		Block chest = world.getBlockAt(0, 64, 0);
		chest.setType(Material.CHEST);
		events.callEvent(new BlockPlaceEvent(chest, owner));
		Inventory stock = ((Chest)chest.getState()).getInventory();
		stock.setItem(0, new ItemStack(Material.DIAMOND, 2));
		stock.setItem(1, new ItemStack(Material.DIRT, 10));
		stock.setItem(2, new ItemStack(Material.DIAMOND, 30));

		Block block = chest.getRelative(BlockFace.NORTH);
		block.setType(Material.OAK_WALL_SIGN);
		events.callEvent(new BlockPlaceEvent(block, owner));
		SignChangeEvent writing = new SignChangeEvent(block, owner, new String[] {"[shop]", "", "", ""});
		events.callEvent(writing);
		Sign sign = (Sign)block.getState();
		for (int index = 0; index < 4; index++) {
			sign.setLine(index, writing.getLine(index));
			System.out.println("sign: " + ChatColor.stripColor(sign.getLine(index)));
		}
		print(owner);

		events.callEvent(new PlayerInteractEvent(buyer, Action.LEFT_CLICK_BLOCK, block));
		buyer.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 10));
		events.callEvent(new PlayerInteractEvent(buyer, Action.RIGHT_CLICK_BLOCK, block));
		print(buyer);
		print(owner);
	}

	private static void print(Player player) {
		for (String message : player.messages) {
			System.out.println(player.getName() + ": " + ChatColor.stripColor(message));
		}
		player.messages.clear();
	}
}
