// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {
	/**
	 * Gives null when no pages were set, where Bukkit returns an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getPages() {
		return (List<String>) data.get("pages");
	}

	public void setPages(String... pages) {
		data.put("pages", new ArrayList<String>(Arrays.asList(pages)));
	}

	public void setPage(int page, String text) {
		getPages().set(page - 1, text);
	}
}
