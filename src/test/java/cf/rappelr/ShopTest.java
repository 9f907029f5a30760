/*
 * Drives the shop plugin with events and checks its effect on signs, chests, inventories and
 * players. Before each test, openShop builds a new Server, loads the plugin, adds Owner, Buyer and
 * Admin with one permission each, stocks a chest at the origin and has Owner write [SHOP] on a
 * wall sign on its north face. Tests fire events through call, click and write, then assert on the
 * cancelled flag, the sign lines, inventory slots and each player's latest message, which told
 * reads with colours stripped.
 */
package cf.rappelr;

import static org.junit.jupiter.api.Assertions.*;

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
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShopTest {
	/**
	 * JUnit makes a new instance, and so a fresh world, for each test; blocks start as air until a
	 * test sets them.
	 */
	private final World world = new World();
	private Server server;
	private Player owner, buyer, admin;
	private Block chest, sign;
	private Inventory stock;

	@BeforeEach
	void openShop() throws Exception {
		this.server = new Server();
		// Reads the main class from plugin.yml on the test class path, builds it and calls
		// onEnable; later events reach whatever listeners it registered.
		this.server.loadPlugin(getClass().getClassLoader());
		this.owner = player("Owner", "simpleshopx.own");
		this.buyer = player("Buyer", "simpleshopx.buy");
		this.admin = player("Admin", "simpleshopx.admin");
		this.chest = block(0, Material.CHEST);
		this.stock = ((Chest)this.chest.getState()).getInventory();
		// Slot 0 holds what the shop sells and slot 1 its price, as the sign lines checked in
		// createsShop show; slot 2 is a reserve of diamonds.
		this.stock.setItem(0, new ItemStack(Material.DIAMOND, 2));
		this.stock.setItem(1, new ItemStack(Material.DIRT, 10));
		this.stock.setItem(2, new ItemStack(Material.DIAMOND, 30));
		// A wall sign takes its facing from the non-air block beside it, so placed north of the
		// chest it hangs on the chest.
		this.sign = this.chest.getRelative(BlockFace.NORTH);
		this.sign.setType(Material.OAK_WALL_SIGN);
		write(this.sign, this.owner);
	}

	private Player player(String name, String... permissions) {
		return this.server.addPlayer(new Player(name, new Location(this.world, 0, 5, 0), permissions));
	}

	private Block block(int x, Material type) {
		Block block = this.world.getBlockAt(x, 0, 0);
		block.setType(type);
		return block;
	}

	private <T extends Event> T call(T event) throws Exception {
		this.server.getPluginManager().callEvent(event);
		return event;
	}

	// Writes [shop] on the sign and, as a server does, copies the event's lines onto it; returns its first line.
	private String write(Block block, Player player) throws Exception {
		// The tag is written in capitals, yet createsShop finds the lower-case tag, so the plugin
		// accepts this spelling.
		SignChangeEvent event = call(new SignChangeEvent(block, player, new String[] {"[SHOP]", "", "", ""}));
		for (int index = 0; index < 4; index++) {
			((Sign)block.getState()).setLine(index, event.getLine(index));
		}
		return ChatColor.stripColor(event.getLine(0));
	}

	private boolean click(Player player, Action action, Block block) throws Exception {
		return call(new PlayerInteractEvent(player, action, block)).isCancelled();
	}

	private String told(Player player) {
		return ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
	}

	@Test
	void createsShop() {
		Sign state = (Sign)this.sign.getState();
		assertEquals(ChatColor.BLUE + "" + ChatColor.BOLD + "[shop]", state.getLine(0));
		assertEquals("Owner", ChatColor.stripColor(state.getLine(1)));
		// The IDLibrary id and amount of slot 0, then of slot 1 on the next line.
		assertEquals("264/2", ChatColor.stripColor(state.getLine(2)));
		assertEquals("3/10", ChatColor.stripColor(state.getLine(3)));
		assertEquals("[Shop] You successfully created a shop", told(this.owner));
	}

	@Test
	void refusesShop() throws Exception {
		assertEquals("[error]", write(this.sign, this.buyer));
		assertEquals("[Shop] You have no permission to create a shop", told(this.buyer));
		this.stock.setItem(1, null);
		assertEquals("[error]", write(this.sign, this.owner));
		assertEquals("[Shop] Invalid chest setup", told(this.owner));
		this.stock.setItem(1, new ItemStack(Material.DIRT, 10));
		// A second chest beside it makes getInventory return a double chest.
		this.chest.getRelative(BlockFace.EAST).setType(Material.CHEST);
		assertEquals("[error]", write(this.sign, this.owner));
		assertEquals("[Shop] You can't turn double chests into shops", told(this.owner));
		// This sign at (5, 0, 1) hangs on dirt at (5, 0, 0), not on a chest, and is refused.
		block(5, Material.DIRT).getRelative(BlockFace.SOUTH).setType(Material.OAK_WALL_SIGN);
		assertEquals("[error]", write(this.world.getBlockAt(5, 0, 1), this.owner));
	}

	@Test
	void readsShop() throws Exception {
		assertFalse(click(this.buyer, Action.LEFT_CLICK_BLOCK, this.sign));
		assertEquals("[Shop] This shop sells 2 diamond for 10 dirt", told(this.buyer));
	}

	@Test
	void sells() throws Exception {
		this.buyer.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 15));
		// 15 dirt in hand minus the price of 10 leaves 5, and those 10 join the 10 in slot 1 to
		// make 20.
		click(this.buyer, Action.RIGHT_CLICK_BLOCK, this.sign);
		assertEquals(5, this.buyer.getInventory().getItemInMainHand().getAmount());
		assertEquals(20, this.stock.getItem(1).getAmount());
		assertNull(this.stock.getItem(0));
		// Slot 0 is the hand, so the diamonds go to slot 1, the first empty one.
		assertEquals(Material.DIAMOND, this.buyer.getInventory().getItem(1).getType());
		assertEquals(2, this.buyer.getInventory().getItem(1).getAmount());
		assertEquals("[Shop] You bought 2 diamond", told(this.buyer));
		assertEquals("[Shop] Buyer bought 2 diamond from your shop", told(this.owner));
		((Sign)this.sign.getState()).setLine(1, "Away");
		this.buyer.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 10));
		click(this.buyer, Action.RIGHT_CLICK_BLOCK, this.sign);
		assertEquals(4, this.buyer.getInventory().getItem(1).getAmount());
	}

	@Test
	void refusesSale() throws Exception {
		Player stranger = player("Stranger");
		click(stranger, Action.RIGHT_CLICK_BLOCK, this.sign);
		assertEquals("[Shop] You have no permission to buy items", told(stranger));
		this.buyer.getInventory().setItemInMainHand(new ItemStack(Material.EMERALD, 10));
		click(this.buyer, Action.RIGHT_CLICK_BLOCK, this.sign);
		assertEquals("[Shop] You need 10 dirt to buy from this shop.", told(this.buyer));
		this.buyer.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 9));
		click(this.buyer, Action.RIGHT_CLICK_BLOCK, this.sign);
		assertEquals("[Shop] You need 10 dirt to buy from this shop.", told(this.buyer));
		this.buyer.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 10));
		// One diamond is fewer than the 2 a sale needs, so the shop counts as empty.
		this.stock.setItem(0, new ItemStack(Material.DIAMOND, 1));
		this.stock.setItem(2, null);
		click(this.buyer, Action.RIGHT_CLICK_BLOCK, this.sign);
		assertEquals("[Shop] Sorry, this shop is empty", told(this.buyer));
		// 1600 emeralds make 25 stacks of 64 that fill slot 2 and slots 3 to 26, leaving no empty
		// slot; full is reported though the stock is still short.
		this.stock.addItem(new ItemStack(Material.EMERALD, 64 * 25));
		click(this.buyer, Action.RIGHT_CLICK_BLOCK, this.sign);
		assertEquals("[Shop] Sorry, this shop is full", told(this.buyer));
		assertEquals(10, this.buyer.getInventory().getItemInMainHand().getAmount());
	}

	@Test
	void dropsWhatBuyerCannotHold() throws Exception {
		this.buyer.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 15));
		// 35 stacks fill every slot but the hand's slot 0, so the bought diamonds cannot fit.
		this.buyer.getInventory().addItem(new ItemStack(Material.EMERALD, 64 * 35));
		click(this.buyer, Action.RIGHT_CLICK_BLOCK, this.sign);
		assertEquals(Material.DIAMOND, this.world.dropped.get(0).getType());
		assertEquals(2, this.world.dropped.get(0).getAmount());
		// Checked with colour codes, among all messages rather than only the last.
		assertTrue(this.buyer.messages.contains(SimpleShopX.getPrefix() + ChatColor.BLUE + "Inventory full, dropping leftover items at your feet"));
	}

	@Test
	void checksShopForOwner() throws Exception {
		assertTrue(click(this.owner, Action.LEFT_CLICK_BLOCK, this.sign));
		assertEquals("[Shop] Shop is running", told(this.owner));
		this.stock.setItem(2, null);
		this.stock.getItem(0).setAmount(1);
		click(this.owner, Action.LEFT_CLICK_BLOCK, this.sign);
		assertEquals("[Shop] Shop is empty", told(this.owner));
		// 25 emerald stacks take the last 25 empty slots.
		this.stock.addItem(new ItemStack(Material.EMERALD, 64 * 25));
		click(this.owner, Action.LEFT_CLICK_BLOCK, this.sign);
		assertEquals("[Shop] Shop is full", told(this.owner));
	}

	@Test
	void opensStockForOwner() throws Exception {
		assertTrue(click(this.owner, Action.RIGHT_CLICK_BLOCK, this.sign));
		// Player records what it opened; it must be the chest's own inventory object.
		assertSame(((Chest)this.chest.getState()).getBlockInventory(), this.owner.opened);
	}

	@Test
	void guardsChest() throws Exception {
		assertTrue(click(this.buyer, Action.RIGHT_CLICK_BLOCK, this.chest));
		assertEquals("[Shop] That is not your shop", told(this.buyer));
		assertFalse(click(this.admin, Action.RIGHT_CLICK_BLOCK, this.chest));
		assertFalse(click(this.owner, Action.RIGHT_CLICK_BLOCK, this.chest));
		((Sign)this.sign.getState()).setLine(1, "Away");
		assertTrue(click(this.buyer, Action.RIGHT_CLICK_BLOCK, this.chest));
	}

	@Test
	void guardsBreaking() throws Exception {
		// Break events leave the blocks in place here, so the shop still stands after each allowed
		// break below.
		assertTrue(call(new BlockBreakEvent(this.sign, this.buyer)).isCancelled());
		assertEquals("[Shop] You can't break this shop, it belongs to Owner", told(this.buyer));
		assertFalse(call(new BlockBreakEvent(this.chest, this.admin)).isCancelled());
		assertEquals("[Shop] You broke Owner's shop", told(this.admin));
		assertEquals("[Shop] Admin broke your shop", told(this.owner));
		assertFalse(call(new BlockBreakEvent(this.sign, this.owner)).isCancelled());
		assertEquals("[Shop] You broke your shop", told(this.owner));
		// Keeper holds only the admin permission. After Keeper writes the sign, breaking the chest
		// is refused as breaking Keeper's own shop, and the 2 messages are the one from writing
		// plus this single refusal.
		Player keeper = player("Keeper", "simpleshopx.admin");
		write(this.sign, keeper);
		assertTrue(call(new BlockBreakEvent(this.chest, keeper)).isCancelled());
		assertEquals(2, keeper.messages.size());
		assertEquals("[Shop] You have no permission to break your shop", told(keeper));
		((Sign)this.sign.getState()).setLine(1, "Away");
		assertTrue(call(new BlockBreakEvent(this.sign, this.buyer)).isCancelled());
		assertTrue(call(new BlockBreakEvent(this.chest, this.buyer)).isCancelled());
	}

	@Test
	void guardsPlacing() throws Exception {
		// block() sets the type before the event fires; x 1 is right beside the shop's chest.
		assertTrue(call(new BlockPlaceEvent(block(1, Material.CHEST), this.owner)).isCancelled());
		assertEquals("[Shop] You can't place that item too close to a shop", told(this.owner));
		assertTrue(call(new BlockPlaceEvent(block(-1, Material.OAK_SIGN), this.owner)).isCancelled());
		assertFalse(call(new BlockPlaceEvent(block(11, Material.TRAPPED_CHEST), this.owner)).isCancelled());
		block(10, Material.CHEST);
		// A chest beside a chest that is not a shop is allowed.
		assertFalse(call(new BlockPlaceEvent(block(11, Material.CHEST), this.owner)).isCancelled());
	}
}
