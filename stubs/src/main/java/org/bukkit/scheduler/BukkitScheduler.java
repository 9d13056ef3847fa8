// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	long tick;
	int ids;

	/**
	 * The returned id matches no task, so it can't cancel anything, unlike Bukkit's task ids.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new BukkitTask(plugin, task, tick + delay, period));
		return ++ids;
	}

	public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 0);
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		BukkitTask t = new BukkitTask(plugin, task, tick + delay, 0);
		tasks.add(t);
		return t;
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (BukkitTask t : new ArrayList<BukkitTask>(tasks))
			if (t.owner == plugin)
				tasks.remove(t);
	}

	public void tick() {
		tick++;
		for (BukkitTask t : new ArrayList<BukkitTask>(tasks))
			if (t.next <= tick && tasks.contains(t)) {
				if (t.period > 0)
					t.next += t.period;
				else
					tasks.remove(t);
				try {
					t.task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
	}
}
