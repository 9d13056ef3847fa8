/*
 * Hides the quitting player's DragonBar boss bar and drops it from the bars map, which is keyed by
 * player name.
 */
package it.valbenex.autocast;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class DragonListener implements Listener {
	DragonBar bar;

	public DragonListener(DragonBar b) {
		bar = b;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		DragonBar.removeBar(event.getPlayer());
	}
}
