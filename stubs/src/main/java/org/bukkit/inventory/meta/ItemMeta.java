// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ItemMeta {
	public final Map<String, Object> data = new TreeMap<String, Object>();

	public void setDisplayName(String name) {
		data.put("name", name);
	}

	@SuppressWarnings("unchecked")
	public List<String> getLore() {
		return (List<String>) data.get("lore");
	}

	public void setLore(List<String> lore) {
		data.put("lore", lore);
	}

	/**
	 * Always yields a BookMeta, with lists copied and other values shared; Bukkit's clone keeps
	 * the meta's own type.
	 */
	@Override
	public ItemMeta clone() {
		ItemMeta meta = new BookMeta();
		for (Map.Entry<String, Object> e : data.entrySet())
			meta.data.put(e.getKey(), e.getValue() instanceof List ? new ArrayList<Object>((List<?>) e.getValue()) : e.getValue());
		return meta;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemMeta && data.equals(((ItemMeta) o).data);
	}

	@Override
	public int hashCode() {
		return data.hashCode();
	}
}
