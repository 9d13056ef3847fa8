/*
 * Cancellable Bukkit event carrying a message string and a player; any handler can read both and
 * cancel it.
 */
package it.valbenex.autocast;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class DragonMessageEvent extends Event implements Cancellable {
	private boolean cancel = false;
	/**
	 * Bukkit finds handlers through the static getHandlerList, so every instance shares this one
	 * list.
	 */
	private static final HandlerList handlers = new HandlerList();
	private String message = "";
	private Player player = null;

	public DragonMessageEvent(String msg, Player p) {
		message = msg;
		player = p;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		cancel = cancelled;

	}

	public String getMessag() {
		return message;
	}

	public Player getPlayer() {
		return player;
	}


	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
