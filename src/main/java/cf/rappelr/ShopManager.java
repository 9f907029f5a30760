package cf.rappelr;

import me.idlibrary.main.IDLibrary;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.ItemStack;

public class ShopManager {
	public boolean createShop(Player player, Sign sign, SignChangeEvent event) {
		Chest chest = getChest(sign);
		if (chest != null) {
			// A chest joined into a double chest exposes a DoubleChestInventory; such chests are
			// refused.
			if (!(chest.getInventory() instanceof DoubleChestInventory)) {
				if (!player.hasPermission("simpleshopx.own") && !player.hasPermission("simpleshopx.admin")) {
					player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "You have no permission to create a shop");
				} else if (validateContents(chest)) {
					event.setLine(0, ChatColor.BLUE.toString() + ChatColor.BOLD + Shop.TITLE);
					event.setLine(1, ChatColor.BLUE + player.getName());
					// Slot 0 becomes the sold item and slot 1 the payment, each written with its
					// current stack size.
					event.setLine(2, ChatColor.DARK_BLUE + itemStackToString(chest.getInventory().getItem(0)));
					event.setLine(3, ChatColor.DARK_BLUE + itemStackToString(chest.getInventory().getItem(1)));
					player.sendMessage(SimpleShopX.getPrefix() + ChatColor.GREEN + "You successfully created a shop");
					return true;
				} else {
					player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "Invalid chest setup");
				}
			} else {
				player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "You can't turn double chests into shops");
			}
		}
		event.setLine(0, ChatColor.RED + "[error]");
		return false;
	}

	public boolean validateContents(Chest chest) {
		// Only slots 0 and 1 must be filled; the rest of the chest is not inspected.
		if (chest.getInventory().getItem(0) != null && chest.getInventory().getItem(1) != null) {
			return true;
		}
		return false;
	}

	public Shop getShop(Block block) {
		if (isShopSign(block)) {
			return getShop((Sign)block.getState());
		}
		if (isShopChest(block)) {
			// Blocks that are CraftBlock instances take the sign-only path, which builds the Shop
			// without a chest.
			if (block instanceof CraftBlock) {
				return getShopViaChestBlock(block);
			}
			return getShop((Chest)block.getState());
		}
		return null;
	}

	public Shop getShopViaChestBlock(Block block) {
		try {
			Sign sign = getSign(block);
			if (sign == null) {
				return null;
			}

			OfflinePlayer owner = Bukkit.getOfflinePlayer(ChatColor.stripColor(sign.getLine(1)));
			ItemStack selling = stringToItemStack(ChatColor.stripColor(sign.getLine(2)));
			ItemStack buying = stringToItemStack(ChatColor.stripColor(sign.getLine(3)));
			if (owner == null || selling == null || buying == null) {
				return null;
			}
			// Built with a null chest, so only the sign, owner and item data are available on this
			// Shop.
			return new Shop(owner, selling, buying, null, sign);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public Shop getShop(Sign sign) {
		try {
			OfflinePlayer owner = Bukkit.getOfflinePlayer(ChatColor.stripColor(sign.getLine(1)));
			ItemStack selling = stringToItemStack(ChatColor.stripColor(sign.getLine(2)));
			ItemStack buying = stringToItemStack(ChatColor.stripColor(sign.getLine(3)));
			Chest chest = getChest(sign);
			// A missing chest behind the sign, or any line that fails to parse, yields null
			// instead of a partial Shop.
			if (owner == null || selling == null || buying == null || chest == null) {
				return null;
			}
			return new Shop(owner, selling, buying, chest, sign);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public Shop getShop(Chest chest) {
		try {
			Sign sign = getSign(chest);
			if (sign == null) {
				return null;
			}

			OfflinePlayer owner = Bukkit.getOfflinePlayer(ChatColor.stripColor(sign.getLine(1)));
			ItemStack selling = stringToItemStack(ChatColor.stripColor(sign.getLine(2)));
			ItemStack buying = stringToItemStack(ChatColor.stripColor(sign.getLine(3)));
			if (owner == null || selling == null || buying == null) {
				return null;
			}
			return new Shop(owner, selling, buying, chest, sign);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public Sign getSign(Chest chest) {
		return getSign(chest.getBlock());
	}

	public Sign getSign(Block block) {
		BlockFace blockFace = null;
		// The first match wins in the order up, north, east, south, west; the block below is never
		// checked.
		if (isShopSign(block.getRelative(BlockFace.UP))) {
			blockFace = BlockFace.UP;
		} else if (isShopSign(block.getRelative(BlockFace.NORTH))) {
			blockFace = BlockFace.NORTH;
		} else if (isShopSign(block.getRelative(BlockFace.EAST))) {
			blockFace = BlockFace.EAST;
		} else if (isShopSign(block.getRelative(BlockFace.SOUTH))) {
			blockFace = BlockFace.SOUTH;
		} else if (isShopSign(block.getRelative(BlockFace.WEST))) {
			blockFace = BlockFace.WEST;
		}
		if (blockFace != null) {
			return (Sign)block.getRelative(blockFace).getState();
		}
		return null;
	}

	public Chest getChest(Sign sign) {
		BlockData data = sign.getBlockData();
		// Only block data implementing Directional is considered; any other sign data gives null.
		if (data instanceof Directional) {
			Directional directional = (Directional)data;
			Block blockBehind = sign.getBlock().getRelative(directional.getFacing().getOppositeFace());
			if (blockBehind.getState() instanceof Chest) {
				return (Chest)blockBehind.getState();
			}
		}
		return null;
	}

	public boolean isShopBlock(Block block) {
		if (isShopSign(block) || isShopChest(block)) {
			return true;
		}
		return false;
	}

	public boolean isShopChest(Block block) {
		if (isChestMaterial(block)) {
			// Casting the block state to Chest is valid because isChestMaterial accepted the block
			// type.
			return getSign((Chest)block.getState()) != null;
		}
		return false;
	}

	public boolean isShopSign(Block block) {
		if (isSignMaterial(block)) {
			return isShopTitle(((Sign)block.getState()).getLine(0));
		}
		return false;
	}

	public boolean isSignMaterial(Block block) {
		// Accepts the standing and wall forms of six wood types.
		if (block.getType() == Material.ACACIA_SIGN || block.getType() == Material.ACACIA_WALL_SIGN || block.getType() == Material.BIRCH_SIGN || block.getType() == Material.BIRCH_WALL_SIGN || block.getType() == Material.DARK_OAK_SIGN || block.getType() == Material.DARK_OAK_WALL_SIGN || block.getType() == Material.JUNGLE_SIGN || block.getType() == Material.JUNGLE_WALL_SIGN || block.getType() == Material.OAK_SIGN || block.getType() == Material.OAK_WALL_SIGN || block.getType() == Material.SPRUCE_SIGN || block.getType() == Material.SPRUCE_WALL_SIGN) {
			return true;
		}
		return false;
	}

	public boolean isChestMaterial(Block block) {
		if (block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST) {
			return true;
		}
		return false;
	}

	public boolean isShopTitle(String title) {
		// Because of the color strip and case-insensitive match, a player typing "[SHOP]" also
		// matches.
		return ChatColor.stripColor(title).equalsIgnoreCase(Shop.TITLE);
	}

	public ItemStack stringToItemStack(String string) {
		try {
			// Splits on "/": part 0 is looked up through IDLibrary and part 1 is parsed as the
			// count. A missing slash, a non-numeric count or a null string throws, and the
			// exception is printed and null returned.
			return new ItemStack(IDLibrary.getMaterial(string.split("/")[0]), Integer.parseInt(string.split("/")[1]));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public String itemStackToString(ItemStack itemStack) {
		try {
			// Produces the "id/amount" form that stringToItemStack reads back.
			return IDLibrary.getIDData(itemStack.getType()) + "/" + itemStack.getAmount();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true to cancel the break. An owner with the own permission may break the shop, and
	 * an owner without it is stopped. An admin who is not the owner may break the chest but not
	 * the sign. Anyone else is stopped.
	 */
	public boolean handleShopBreak(Player player, Block block) {
		Shop shop = getShop(block);
		if (shop == null) {
			return false;
		}
		if (shop.isOwner(player)) {
			if (player.hasPermission("simpleshopx.own")) {
				player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "You broke your shop");
				return false;
			}
			player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "You have no permission to break your shop");
			return true;
		} else if (player.hasPermission("simpleshopx.admin")) {
			// An admin breaking the sign itself is cancelled without a message.
			if (!isShopSign(block)) {
				if (shop.getOwner().isOnline()) {
					shop.getOwner().getPlayer().sendMessage(SimpleShopX.getPrefix() + ChatColor.WHITE + player.getName() + ChatColor.RED + " broke your shop");
				}
				player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "You broke " + ChatColor.WHITE + shop.getOwner().getName() + "'s" + ChatColor.RED + " shop");
				return false;
			}
			return true;
		}
		player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "You can't break this shop, it belongs to " + ChatColor.WHITE + shop.getOwner().getName());
		return true;
	}

	public boolean handleShopPlaceAdjacent(Player player, Block block) {
		// Checks all six neighbours, including above and below.
		for (Block testBlock : getAdjacentBlocks(block)) {
			if (isShopBlock(testBlock)) {
				player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "You can't place that item too close to a shop");
				return true;
			}
		}
		return false;
	}

	/**
	 * An owner with the own permission gets the status on a left click or the chest inventory on a
	 * right click, and the event is cancelled. Others see the price on a left click or attempt a
	 * purchase on a right click, and the event is not cancelled.
	 */
	public boolean handleSignClick(Player player, Sign sign, boolean leftClick) {
		Shop shop = getShop(sign);
		if (shop == null) {
			return false;
		}
		if (shop.isOwner(player)) {
			if (shop.getOwner().getPlayer().hasPermission("simpleshopx.own")) {
				if (leftClick) {
					player.sendMessage(SimpleShopX.getPrefix() + (shop.canHandlePurchase() ? ChatColor.GREEN + "Shop is running" : shop.canFit() ? ChatColor.RED + "Shop is empty" : ChatColor.RED + "Shop is full"));
				} else {
					// getBlockInventory gives the inventory of this single chest block.
					player.openInventory(shop.getChest().getBlockInventory());
				}
				return true;
			}
		} else if (leftClick) {
			player.sendMessage(SimpleShopX.getPrefix() + ChatColor.BLUE + "This shop sells " + ChatColor.WHITE + format(shop.getSelling()) + ChatColor.BLUE + " for " + ChatColor.WHITE + format(shop.getBuying()));
		} else {
			shop.attemptBuy(player);
		}
		return false;
	}

	public boolean handleChestOpen(Player player, Chest chest) {
		Shop shop = getShop(chest);
		if (shop == null) {
			return false;
		}
		// Owners and admins may open the chest; anyone else has the open cancelled.
		if (!shop.isOwner(player) && !player.hasPermission("simpleshopx.admin")) {
			player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "That is not your shop");
			return true;
		}
		return false;
	}

	public Block[] getAdjacentBlocks(Block block) {
		Block[] blocks = new Block[6];
		blocks[0] = block.getRelative(BlockFace.UP);
		blocks[1] = block.getRelative(BlockFace.DOWN);
		blocks[2] = block.getRelative(BlockFace.NORTH);
		blocks[3] = block.getRelative(BlockFace.EAST);
		blocks[4] = block.getRelative(BlockFace.SOUTH);
		blocks[5] = block.getRelative(BlockFace.WEST);

		return blocks;
	}

	public static String format(ItemStack item) {
		// For example, 2 of DIAMOND_SWORD formats as "2 diamond sword".
		return item.getAmount() + " " + item.getType().name().replace("_", " ").toLowerCase();
	}
}
