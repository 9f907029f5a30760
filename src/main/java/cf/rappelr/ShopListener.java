/*
 * Routes block events to the plugin's ShopManager and cancels an event whenever the matching
 * handler returns true. Editing a sign so its first line is the shop title creates a shop.
 * Clicking a shop sign shows information, buys, or opens the chest. Right-clicking a shop chest
 * checks access. Breaking a shop sign or chest is gated. Placing any sign or chest next to a shop
 * block is refused.
 */
package cf.rappelr;

import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class ShopListener implements Listener {
	private SimpleShopX plugin;

	public ShopListener(SimpleShopX plugin) {
		// Registering in the constructor means that creating the listener, as SimpleShopX.onEnable
		// does, is enough to make it active.
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		if (this.plugin.getShopManager().isShopTitle(event.getLine(0))) {
			this.plugin.getShopManager().createShop(event.getPlayer(), (Sign)event.getBlock().getState(), event);
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		// Clicks in the air and physical interactions are ignored.
		if (event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (this.plugin.getShopManager().isShopSign(event.getClickedBlock())) {
				event.setCancelled(this.plugin.getShopManager().handleSignClick(event.getPlayer(), (Sign)event.getClickedBlock().getState(), event.getAction() == Action.LEFT_CLICK_BLOCK));
			} else if (this.plugin.getShopManager().isShopChest(event.getClickedBlock()) && event.getAction() == Action.RIGHT_CLICK_BLOCK) {
				event.setCancelled(this.plugin.getShopManager().handleChestOpen(event.getPlayer(), (Chest)event.getClickedBlock().getState()));
			}
		}
	}

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		if (this.plugin.getShopManager().isShopBlock(event.getBlock())) {
			event.setCancelled(this.plugin.getShopManager().handleShopBreak(event.getPlayer(), event.getBlock()));
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		// Runs for every sign or chest placed, whether or not it would become part of a shop.
		if (this.plugin.getShopManager().isSignMaterial(event.getBlock()) || this.plugin.getShopManager().isChestMaterial(event.getBlock())) {
			event.setCancelled(this.plugin.getShopManager().handleShopPlaceAdjacent(event.getPlayer(), event.getBlock()));
		}
	}
}
