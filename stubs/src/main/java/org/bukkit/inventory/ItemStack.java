// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	Material type;
	/**
	 * Every stack gets a BookMeta whatever its type, and there is no amount; Bukkit's meta follows
	 * the material.
	 */
	ItemMeta meta = new BookMeta();

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new TreeMap<String, Object>(meta.data);
		map.put("type", type.name());
		return map;
	}

	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")));
		item.meta.data.putAll(map);
		item.meta.data.remove("type");
		return item;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && o.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return type + " " + meta.data;
	}
}
