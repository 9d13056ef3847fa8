// Bukkit API stand-in.
package org.bukkit.inventory;

public class Inventory {
	String title;
	ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/**
	 * Returns nothing and drops the item when no slot is empty; Bukkit returns what did not fit.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++)
			if (items[i] == null) {
				items[i] = item;
				return;
			}
	}

	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++)
			if (item.equals(items[i]))
				items[i] = null;
	}

	@Override
	public String toString() {
		String s = title;
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				s += "\n" + i + ": " + items[i];
		return s;
	}
}
