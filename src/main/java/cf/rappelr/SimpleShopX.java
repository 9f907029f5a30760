/*
 * Plugin entry point: on enable it creates the single ShopManager and a ShopListener that
 * registers itself, and getPrefix gives the colored prefix used by shop messages.
 */
package cf.rappelr;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleShopX extends JavaPlugin {
	private ShopManager shopManager;

	public void onDisable() {}

	public void onEnable() {
		this.shopManager = new ShopManager();
		new ShopListener(this);
	}

	public ShopManager getShopManager() {
		return this.shopManager;
	}

	public static String getPrefix() {
		return ChatColor.DARK_BLUE + "[" + ChatColor.BLUE + "Shop" + ChatColor.DARK_BLUE + "] ";
	}
}
