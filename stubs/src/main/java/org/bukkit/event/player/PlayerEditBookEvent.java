// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Keeps no previous book meta, unlike Bukkit's event.
 */
public class PlayerEditBookEvent extends PlayerEvent implements Cancellable {
	BookMeta newBookMeta;
	boolean signing;

	public PlayerEditBookEvent(Player player, BookMeta newBookMeta, boolean signing) {
		super(player);
		this.newBookMeta = newBookMeta;
		this.signing = signing;
	}

	public BookMeta getNewBookMeta() {
		return newBookMeta;
	}

	public boolean isSigning() {
		return signing;
	}
}
