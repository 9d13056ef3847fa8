// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public class PlayerInventory extends Inventory {
	CommandSender holder;
	ItemStack hand = new ItemStack(Material.AIR);

	public PlayerInventory(CommandSender holder) {
		super(36, holder.getName());
		this.holder = holder;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	/**
	 * Prints "hand: item" to the holder, which Bukkit never sends.
	 */
	public void setItemInHand(ItemStack item) {
		hand = item;
		holder.sendMessage("hand: " + item);
	}
}
