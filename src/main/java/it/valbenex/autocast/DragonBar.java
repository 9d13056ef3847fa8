/*
 * Shows a player one boss bar message at a time for a set number of seconds. setMessage fires a
 * DragonMessageEvent, and a cancelled event leaves the current bar in place. Otherwise it hides
 * the player's bar through removeBar, shows a new one and stores it in bars under the player's
 * name. It also schedules that bar's removal after seconds * 20 ticks, so 10 seconds gives 200.
 * The static plugin field must be set before setMessage is called.
 */
package it.valbenex.autocast;

import java.util.HashMap;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class DragonBar {
	public static Autocast plugin;
	static HashMap<String, BossBar> bars = new HashMap<String, BossBar>();

	public static void setMessage(Player p, String message, int seconds) {
		DragonMessageEvent event = new DragonMessageEvent(message, p);
		plugin.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return;
		removeBar(p);
		final BossBar bar = plugin.getServer().createBossBar(message, BarColor.PINK, BarStyle.SOLID);
		bar.addPlayer(p);
		bars.put(p.getName(), bar);
		// Ends only this bar, so a newer bar of the player stays.
		plugin.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
			@Override
			public void run() {
				bar.removeAll();
			}
		}, seconds * 20);
	}

	public static void removeBar(Player p) {
		BossBar bar = bars.remove(p.getName());
		if (bar != null)
			bar.removeAll();
	}
}
