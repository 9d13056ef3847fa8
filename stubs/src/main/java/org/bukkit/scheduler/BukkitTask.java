// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Has no id and no cancel method, unlike Bukkit's task.
 */
public class BukkitTask {
	JavaPlugin owner;
	Runnable task;
	long period;
	long next;

	BukkitTask(JavaPlugin owner, Runnable task, long next, long period) {
		this.owner = owner;
		this.task = task;
		this.next = next;
		this.period = period;
	}
}
