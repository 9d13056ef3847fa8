/*
 * Runs the plugin's broadcast messages, each stored as a written book's meta whose lore holds an
 * interval and a delay. Messages live in the messages list, are loaded from and saved to numbered
 * YAML files, and are shown and managed through a 54-slot chest menu in which each book's slot
 * equals its list index. The editing map links a player name to the index being written, and the
 * listener fills it in. Every change ends in setup, which cancels all plugin tasks and reschedules
 * autosave plus either one chat task per message or one rotating dragon-bar task.
 */
package it.valbenex.autocast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Autocast extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Ordered message store; a book's list position is also its menu slot and its file number on
	 * save.
	 */
	ArrayList<BookMeta> messages = new ArrayList<BookMeta>();
	/**
	 * Player name to the message index being written; an index equal to the list size means a new
	 * message.
	 */
	HashMap<String, Integer> editing = new HashMap<String, Integer>();

	/**
	 * Index of the next message dragonNext shows; setup resets it to 0.
	 */
	int msgid = 0;

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		// Stops the broadcast and autosave tasks, then writes the list to disk one last time.
		getServer().getScheduler().cancelTasks(this);
		save();
		this.logger.info(pdfFile.getName() + " disattivato!");
	}

	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new AutocastListener(this), this);
		getServer().getPluginManager().registerEvents(new DragonListener(new DragonBar()), this);
		DragonBar.plugin = this;
		// Loaded last, because load ends in setup, which reads config values and schedules tasks.
		load();
		this.logger.info(pdfFile.getName() + " attivato!");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Only players are permission-checked; the console passes straight through.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("autocast.admin") == false) {
				p.sendMessage(ChatColor.RED + "You don't have permission to do that.");
				return false;
			}
		}
		if (args.length == 0) {
			if (sender instanceof Player) {
				Menu((Player) sender);
			} else
				sender.sendMessage(ChatColor.DARK_RED + "You can use this command only ingame");
		} else if (args[0].equalsIgnoreCase("reload")) {
			// Unsaved changes are lost here, since load rereads the files and clears the editing
			// map before setup reschedules the tasks.
			getServer().getScheduler().cancelTasks(this);
			load();
			sender.sendMessage(ChatColor.GREEN + "Messagges and config reloaded!");
		} else if (args[0].equalsIgnoreCase("save")) {
			sender.sendMessage(ChatColor.GREEN + "Messages saved!");
			save();
		} else {
			// Any other first argument, help included, prints the usage.
			sender.sendMessage(ChatColor.GOLD.toString() + ChatColor.BOLD.toString() + "///// Autocast 2.0 by exampledev - Help \\\\\\\\\\");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.DARK_GREEN.toString() + "/autocast          Open the main menu for messages management");
			sender.sendMessage(ChatColor.DARK_GREEN.toString()
					+ "/autocast reload   Reload config and messages");
			sender.sendMessage(ChatColor.DARK_GREEN.toString() + "/autocast save     Save messages");
			sender.sendMessage(ChatColor.DARK_GREEN.toString() + "/autocast help     Show the help for the plugin");

		}
		return true;
	}

	public void Menu(Player p) {
		// The listener compares clicks against this exact title, so both strings must stay
		// identical.
		Inventory inv = getServer().createInventory(p, 54, ChatColor.DARK_RED.toString() + ChatColor.BOLD.toString() + "Autocast");
		ItemStack add = new ItemStack(Material.BOOK_AND_QUILL);
		ItemMeta meta = add.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_RED.toString() + ChatColor.BOLD.toString() + "Add message");
		add.setItemMeta(meta);
		// Slot 53 holds the add button; add treats reaching it as the menu being full.
		inv.setItem(53, add);
		for (BookMeta m : messages) {
			ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
			book.setItemMeta(m);
			// addItem fills from slot 0 in list order, so slot n shows messages.get(n).
			inv.addItem(book);
		}
		p.openInventory(inv);

	}

	public void edit(ItemStack book, Player p, int id) {
		ItemStack newBook = new ItemStack(Material.BOOK_AND_QUILL);
		// Copies the signed book's text and lore into a writable book so the player can change it.
		newBook.setItemMeta(book.getItemMeta());
		ItemStack held = p.getInventory().getItemInHand();
		p.getInventory().setItemInHand(newBook);
		p.getInventory().addItem(held);
		// A player already editing keeps the original index, though the new book is still handed
		// out.
		if (editing.containsKey(p.getName()) == false) {
			editing.put(p.getName(), id);
			p.sendMessage(ChatColor.GREEN + "Edit the book, sign it and the message will be updated automatically.");
			p.closeInventory();
		}
	}

	public void add(Player p, Inventory menu) {
		ItemStack book = new ItemStack(Material.BOOK_AND_QUILL);
		ItemStack held = p.getInventory().getItemInHand();
		p.getInventory().setItemInHand(book);
		p.getInventory().addItem(held);
		if (editing.containsKey(p.getName()) == false) {
			// Takes the first empty slot, which after Menu's in-order fill is the list size; e.g.
			// with 3 messages slot 3 is empty and becomes the new index.
			for (int i = 0;; i++) {
				if (menu.getItem(i) == null) {
					editing.put(p.getName(), i);
					p.sendMessage(ChatColor.GREEN + "Edit the book, sign it and the message will be updated automatically.");
					p.closeInventory();
					return;
				}
				// Slot 53 is the add button and never empty, so getting here means slots 0 to 52
				// are all taken.
				if (i == 53) {
					p.sendMessage(ChatColor.DARK_RED + "You have reached the maximum number of messages.");
					return;
				}
			}
		}
	}

	public void load() {
		this.reloadConfig();
		messages.clear();
		// Drops any half-finished edit, whose index may not fit the reloaded list.
		editing.clear();
		// Drops the last four characters of the plugin jar's path and decodes spaces, e.g.
		// .../plugins/Autocast.jar becomes the folder .../plugins/Autocast.
		String plugindir = Autocast.class.getProtectionDomain().getCodeSource().getLocation().getPath().substring(0,
				Autocast.class.getProtectionDomain().getCodeSource().getLocation().getPath().length() - 4).replaceAll("%20", " ");
		File dir = new File(plugindir);
		for (File f : dir.listFiles()) {
			if (f.getAbsolutePath().endsWith(".yml") && !f.getAbsolutePath().endsWith("config.yml")) {
				YamlConfiguration data = new YamlConfiguration();
				try {
					data.load(f);
				} catch (Exception e) {
					e.printStackTrace();
					// A file that fails to parse is skipped and the rest still load.
					continue;
				}
				// Each file holds one item under the key Message; its meta becomes the message.
				messages.add((BookMeta) data.getItemStack("Message").getItemMeta());
			}
		}
		setup();
	}

	public void save() {
		File dir;
		String plugindir = Autocast.class.getProtectionDomain().getCodeSource().getLocation().getPath().substring(0,
				Autocast.class.getProtectionDomain().getCodeSource().getLocation().getPath().length() - 4).replaceAll("%20", " ");
		dir = new File(plugindir);
		// Old files go first, so a deleted message leaves no file behind and numbering restarts
		// without gaps.
		for (File f : dir.listFiles()) {
			if (f.getAbsolutePath().endsWith(".yml") && !f.getAbsolutePath().endsWith("config.yml")) {
				f.delete();
			}
		}
		int id = -1;
		for (BookMeta m : messages) {
			id++;
			// Files are named by list position: the first message goes to 0.yml.
			dir = new File(plugindir, String.valueOf(id) + ".yml");
			YamlConfiguration data = new YamlConfiguration();
			ItemStack i = new ItemStack(Material.WRITTEN_BOOK);
			i.setItemMeta(m);
			data.set("Message", i);
			try {
				data.save(dir);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setup() {
		// Clears every plugin task, including the message tasks, so none run twice after a change.
		getServer().getScheduler().cancelTasks(this);
		// Autosave runs at once and then every 120 ticks per config unit; e.g.
		// MessagesAutosaveInterval 10 gives 1200 ticks, one minute at 20 ticks per second.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				save();
			}
		}, 0, 120 * this.getConfig().getInt("MessagesAutosaveInterval"));
		for (Player p : getServer().getOnlinePlayers())
			DragonBar.removeBar(p);
		// Rotation restarts from the first message.
		msgid = 0;
		if (this.getConfig().getBoolean("UseDragonBar")) {
			// dragonNext indexes the list directly, so with no messages no dragon task is
			// scheduled.
			if (messages.size() != 0) {
				setupDragon();
			}
		} else {
			setupNormal();
		}
	}

	public void setupDragon() {
		// One task rotates through all messages, one every DragonBarInterval seconds; e.g. 5 gives
		// 100 ticks.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				dragonNext();
			}
		}, 0, this.getConfig().getInt("DragonBarInterval") * 20);
	}

	public void setupNormal() {
		// Each message gets its own repeating task; its pages are joined with spaces into one chat
		// line.
		for (final BookMeta meta : messages) {
			String s = "";
			for (String ss : meta.getPages())
				s += ss + " ";
			final String msg = s.trim();
			// Takes the number after the colon, e.g. Interval: 5 gives 5; the listener writes
			// interval as lore line one and delay as line two.
			int interval = Integer.parseInt(meta.getLore().get(0).split(":")[1].trim());
			int delay = Integer.parseInt(meta.getLore().get(1).split(":")[1].trim());
			// Delay counts seconds (x20 ticks) and interval minutes (x1200 ticks); e.g. delay 10
			// and interval 5 send first after 200 ticks and then every 6000.
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

				@Override
				public void run() {
					for (Player p : getServer().getOnlinePlayers()) {
						if (p.hasPermission("autocast.receive")) {
							p.sendMessage(msg);
						}
					}

				}
			}, delay * 20, interval * 1200);
		}
	}

	public void dragonNext() {
		BookMeta meta = messages.get(msgid);
		String s = "";
		for (String ss : meta.getPages())
			s += ss + " ";
		s = s.trim();
		for (Player p : getServer().getOnlinePlayers()) {
			if (p.hasPermission("autocast.receive")) {
				DragonBar.setMessage(p, s, this.getConfig().getInt("DragonBarInterval"));
			}
		}
		// Wraps after the last message, e.g. with 3 messages the order is 0, 1, 2, 0.
		if ((msgid + 1) == (messages.size()))
			msgid = 0;
		else
			msgid = msgid + 1;
	}
}
