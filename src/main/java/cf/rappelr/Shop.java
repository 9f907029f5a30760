/*
 * Models one chest shop built from a sign: the owner, the stack handed out per trade (selling),
 * the stack taken as payment (buying), the chest and the sign. attemptBuy checks permission and
 * the buyer's main-hand item. For a player shop it then checks that the chest can both supply the
 * goods and still has an empty slot. buy then moves items: payment out of the hand, goods into the
 * buyer's inventory, and for player shops goods out of the chest and payment into it. Admin shops
 * skip every chest check and chest change.
 */
package cf.rappelr;

import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.OfflinePlayer;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Shop {
	/**
	 * ShopManager.isShopTitle compares sign text to this after stripping colors and ignoring case.
	 */
	public static final String TITLE = "[shop]";

	private OfflinePlayer owner;
	private ItemStack selling;
	private ItemStack buying;
	private Chest chest;
	private Sign sign;
	/**
	 * Set only by the constructor used: the five-argument one gives false, the four-argument one
	 * gives true.
	 */
	private boolean isAdminShop;

	public Shop(OfflinePlayer owner, ItemStack selling, ItemStack buying, Chest chest, Sign sign) {
		this.owner = owner;
		this.selling = selling;
		this.buying = buying;
		this.chest = chest;
		this.sign = sign;
		this.isAdminShop = false;
	}

	/**
	 * Admin shop form, with no payment stack, so buying stays null.
	 */
	public Shop(OfflinePlayer owner, ItemStack selling, Chest chest, Sign sign) {
		this.owner = owner;
		this.selling = selling;
		this.buying = null;
		this.chest = chest;
		this.sign = sign;
		this.isAdminShop = true;
	}

	public void attemptBuy(Player player) {
		if (!player.hasPermission("simpleshopx.buy") && !player.hasPermission("simpleshopx.admin")) {
			player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "You have no permission to buy items");
			return;
		}
		// Only the material and count are compared. For example, with buying 5 diamonds, a hand
		// holding 8 diamonds passes and a hand holding 3 fails.
		if (player.getInventory().getItemInMainHand().getType() == this.buying.getType() && player.getInventory().getItemInMainHand().getAmount() >= this.buying.getAmount()) {
			if (this.isAdminShop) {
				buy(player);
			} else if (canHandlePurchase()) {
				buy(player);
			} else {
				// Reached only when canDeliver or canFit is false. A free slot means the goods ran
				// out, so the shop is reported empty; otherwise it is reported full.
				player.sendMessage(SimpleShopX.getPrefix() + (canFit() ? ChatColor.RED + "Sorry, this shop is empty" : ChatColor.RED + "Sorry, this shop is full"));
			}
		} else {
			player.sendMessage(SimpleShopX.getPrefix() + ChatColor.RED + "You need " + ChatColor.WHITE + ShopManager.format(this.buying) + ChatColor.RED + " to buy from this shop.");
		}
	}

	public boolean canHandlePurchase() {
		if (canDeliver() && canFit()) {
			return true;
		}
		return false;
	}

	/**
	 * firstEmpty returns -1 when no slot is empty. A partial stack of the payment item that could
	 * still merge does not count as room.
	 */
	public boolean canFit() {
		if (this.chest.getInventory().firstEmpty() != -1) {
			return true;
		}
		return false;
	}

	public boolean canDeliver() {
		int itemsAvailable = 0;

		// Stops counting once enough is found. For example, with selling 10 and matching slots
		// holding 6 and 7, the loop ends after the second slot with 13.
		for (int index = 0; index < this.chest.getInventory().getSize() && itemsAvailable < this.selling.getAmount(); index++) {
			if (this.chest.getInventory().getItem(index) != null && this.chest.getInventory().getItem(index).getType() == this.selling.getType()) {
				itemsAvailable += this.chest.getInventory().getItem(index).getAmount();
			}
		}
		if (itemsAvailable >= this.selling.getAmount()) {
			return true;
		}
		return false;
	}

	/**
	 * For player shops, callers only get here after canHandlePurchase, so the chest has already
	 * been checked for both stock and room.
	 */
	private void buy(Player player) {
		takeFromPlayer(player);
		givePlayer(player);
		if (!this.isAdminShop) {
			takeFromChest();
			addToChest();
			if (this.owner.isOnline()) {
				this.owner.getPlayer().sendMessage(SimpleShopX.getPrefix() + ChatColor.WHITE + player.getName() + ChatColor.GREEN + " bought " + ChatColor.WHITE + ShopManager.format(this.selling) + ChatColor.GREEN + " from your shop");
			}
		}
		player.sendMessage(SimpleShopX.getPrefix() + ChatColor.GREEN + "You bought " + ChatColor.WHITE + ShopManager.format(this.selling));
	}

	private void addToChest() {
		// Relies on the empty slot that canFit confirmed before the sale.
		this.chest.getInventory().addItem(this.buying);
	}

	/**
	 * Removes the selling amount across matching slots in slot order. For example, with selling 10
	 * and slots holding 4 and then 9: the first slot is cleared (6 remain), the second is set to
	 * 3, and the method returns.
	 */
	private void takeFromChest() {
		int itemsRemaining = this.selling.getAmount();
		for (int index = 0; index < this.chest.getInventory().getSize(); index++) {
			if (this.chest.getInventory().getItem(index) != null && this.chest.getInventory().getItem(index).getType() == this.selling.getType()) {
				if (this.chest.getInventory().getItem(index).getAmount() > itemsRemaining) {
					this.chest.getInventory().getItem(index).setAmount(this.chest.getInventory().getItem(index).getAmount() - itemsRemaining);
					return;
				} else if (this.chest.getInventory().getItem(index).getAmount() == itemsRemaining) {
					this.chest.getInventory().setItem(index, null);
					return;
				} else {
					itemsRemaining -= this.chest.getInventory().getItem(index).getAmount();
					this.chest.getInventory().setItem(index, null);
				}
			}
		}
	}

	private void takeFromPlayer(Player player) {
		// A larger hand stack is reduced by the payment amount. An equal stack is cleared, since
		// attemptBuy already ruled out a smaller one.
		if (player.getInventory().getItemInMainHand().getAmount() > this.buying.getAmount()) {
			player.getInventory().getItemInMainHand().setAmount(player.getInventory().getItemInMainHand().getAmount() - this.buying.getAmount());
		} else {
			player.getInventory().setItemInMainHand(null);
		}
	}

	private void givePlayer(Player player) {
		// addItem returns the stacks that did not fit, keyed by index; those are dropped at the
		// buyer's location instead of being lost.
		HashMap<Integer, ItemStack> result = player.getInventory().addItem(this.selling);
		if (!result.isEmpty()) {
			for (ItemStack itemStack : result.values()) {
				player.getWorld().dropItem(player.getLocation(), itemStack);
			}
			player.sendMessage(SimpleShopX.getPrefix() + ChatColor.BLUE + "Inventory full, dropping leftover items at your feet");
		}
	}

	public boolean isOwner(Player player) {
		return player.equals(this.owner);
	}

	public OfflinePlayer getOwner() {
		return this.owner;
	}

	public ItemStack getSelling() {
		return this.selling;
	}

	public ItemStack getBuying() {
		return this.buying;
	}

	public Chest getChest() {
		return this.chest;
	}

	public Sign getSign() {
		return this.sign;
	}

	public boolean isAdminShop() {
		return this.isAdminShop;
	}
}
