// Stand-in for a Bukkit server: loads plug-in jars, ticks the scheduler and lets the console act as players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	Map<String, Player> players = new LinkedHashMap<String, Player>();
	List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	PluginManager pluginManager = new PluginManager();
	BukkitScheduler scheduler = new BukkitScheduler();
	CommandSender console = new CommandSender("console");

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * The owner is dropped, so the inventory has no holder as it would in Bukkit.
	 */
	public Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}

	/**
	 * Colour and style are dropped; only the title is kept.
	 */
	public BossBar createBossBar(String title, BarColor color, BarStyle style) {
		return new BossBar(title);
	}

	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.init(this, description, new File(jar.getParentFile(), description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
	}

	boolean call(Event event) {
		pluginManager.callEvent(event);
		return !((Cancellable) event).isCancelled();
	}

	/**
	 * Every plugin that lists the label runs it, with no permission check, and a false return
	 * prints no usage text as Bukkit would.
	 */
	void command(CommandSender sender, String[] words, int at) {
		String label = words[at].replaceFirst("^/", "");
		for (JavaPlugin plugin : plugins)
			if (plugin.getDescription().getCommands().containsKey(label))
				plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, at + 1, words.length));
	}

	public void run(String line) {
		String[] words = line.split(" ");
		String rest = words.length > 2 ? line.substring(words[0].length() + words[1].length() + 2) : "";
		Player player = players.get(words[0]);
		// Only onDisable is called; tasks and listeners stay registered, while Bukkit cancels and
		// unregisters them for a disabled plugin.
		if (line.equals("stop")) {
			for (JavaPlugin plugin : plugins)
				plugin.onDisable();
		} else if (words[0].equals("join")) {
			player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
			players.remove(words[1]);
		} else if (player == null) {
			command(console, words, 0);
		} else if (words[1].startsWith("/")) {
			command(player, words, 1);
		} else if (words[1].equals("click") && player.getOpenInventory() != null) {
			call(new InventoryClickEvent(player.getOpenInventory(), player, Integer.parseInt(words[2]), words[3].equals("left")));
		} else if (words[1].equals("sign") && player.getInventory().getItemInHand().getType() == Material.BOOK_AND_QUILL) {
			BookMeta meta = (BookMeta) player.getInventory().getItemInHand().getItemMeta();
			meta.setPages(rest.split("\\|"));
			if (call(new PlayerEditBookEvent(player, meta, true))) {
				ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
				book.setItemMeta(meta);
				player.setItemInHand(book);
			}
		} else if (words[1].equals("chat")) {
			// Sent to every online player as "<name> message"; Bukkit uses the event's format and
			// recipient set instead.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, rest);
			if (call(event))
				for (Player p : players.values())
					p.sendMessage("<" + player.getName() + "> " + event.getMessage());
		} else if (words[1].equals("drop") && player.getInventory().getItemInHand().getType() != Material.AIR) {
			if (call(new PlayerDropItemEvent(player, new Item(player.getInventory().getItemInHand()))))
				player.setItemInHand(new ItemStack(Material.AIR));
		}
	}

	public static void main(String[] args) throws Exception {
		final Server server = new Server();
		for (String jar : args)
			server.load(new File(jar));
		new Timer().scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				synchronized (server) {
					server.getScheduler().tick();
				}
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine())
			synchronized (server) {
				try {
					server.run(line);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		synchronized (server) {
			server.run("stop");
		}
		System.exit(0);
	}
}
