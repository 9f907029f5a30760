// Stand-in for the IDLibrary plug-in: Minecraft's numeric item ids of the trade items, both ways; null where unknown.
package me.idlibrary.main;

import com.google.common.collect.ImmutableBiMap;

import org.bukkit.Material;

public class IDLibrary {
	private static final ImmutableBiMap<String, Material> MATERIALS = ImmutableBiMap.of("3", Material.DIRT, "264", Material.DIAMOND, "388", Material.EMERALD);

	public static Material getMaterial(String id) {
		return MATERIALS.get(id);
	}

	public static String getIDData(Material material) {
		return MATERIALS.inverse().get(material);
	}
}
