// Bukkit API stand-in.
package org.bukkit.inventory;

/**
 * Holds only the top inventory; Bukkit's view also has a bottom one.
 */
public class InventoryView {
	Inventory top;

	public InventoryView(Inventory top) {
		this.top = top;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public String getTitle() {
		return top.title;
	}
}
