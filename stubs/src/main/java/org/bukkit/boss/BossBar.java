// Bukkit API stand-in.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
	String title;
	List<Player> players = new ArrayList<Player>();

	public BossBar(String title) {
		this.title = title;
	}

	/**
	 * Prints "bar: title" to the player, which Bukkit's bar never sends as text.
	 */
	public void addPlayer(Player player) {
		players.add(player);
		player.sendMessage("bar: " + title);
	}

	public void removeAll() {
		for (Player player : players)
			player.sendMessage("bar removed");
		players.clear();
	}
}
