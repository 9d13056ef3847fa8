// Bukkit API stand-in.
package org.bukkit.command;

public class CommandSender {
	String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Prints each line to System.out as "[name] line".
	 */
	public void sendMessage(String message) {
		for (String line : message.split("\n"))
			System.out.println("[" + name + "] " + line);
	}
}
