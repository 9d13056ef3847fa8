// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends PlayerEvent implements Cancellable {
	InventoryView view;
	int slot;
	boolean left;

	public InventoryClickEvent(InventoryView view, Player whoClicked, int slot, boolean left) {
		super(whoClicked);
		this.view = view;
		this.slot = slot;
		this.left = left;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

	public int getSlot() {
		return slot;
	}

	/**
	 * Equal to getSlot here; in Bukkit, raw slots past the top inventory count on into the lower
	 * one, so they differ there.
	 */
	public int getRawSlot() {
		return slot;
	}

	public InventoryType.SlotType getSlotType() {
		return slot < 0 ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER;
	}

	public ItemStack getCurrentItem() {
		return slot < 0 ? null : getInventory().getItem(slot);
	}

	public boolean isLeftClick() {
		return left;
	}

	public boolean isRightClick() {
		return !left;
	}
}
