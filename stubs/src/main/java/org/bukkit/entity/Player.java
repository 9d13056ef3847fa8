// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	List<String> permissions;
	PlayerInventory inventory = new PlayerInventory(this);
	InventoryView view;

	public Player(String name, List<String> permissions) {
		super(name);
		this.permissions = permissions;
	}

	/**
	 * Only the names listed at join count; Bukkit also grants permissions by default and to
	 * operators.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public InventoryView openInventory(Inventory inventory) {
		sendMessage("inventory: " + inventory);
		return view = new InventoryView(inventory);
	}

	public void closeInventory() {
		view = null;
	}
}
