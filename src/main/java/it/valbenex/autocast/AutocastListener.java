/*
 * Drives the Autocast menu and the chat dialog that creates or edits a message. A menu click opens
 * an existing book for editing, deletes it, or starts a new one, with the target index recorded in
 * the plugin's editing map. Signing stores the colour-translated book in editors, then two chat
 * answers supply the interval and the delay; editdata holds the interval between them, an empty
 * value meaning it is still awaited. The last answer writes the book with its lore into the
 * plugin's list and calls setup. Joining players may also get a configured welcome through
 * DragonBar.
 */
package it.valbenex.autocast;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class AutocastListener implements Listener {
	/**
	 * Player name to the signed book awaiting its interval and delay.
	 */
	HashMap<String, BookMeta> editors = new HashMap<String, BookMeta>();
	/**
	 * Player name to the interval typed so far; an empty string means none yet.
	 */
	HashMap<String, String> editdata = new HashMap<String, String>();
	Autocast p;

	public AutocastListener(Autocast pl) {
		p = pl;
	}

	@EventHandler
	public void OnInventoryClick(final InventoryClickEvent event) {
		if (event.getCurrentItem() == null)
			return;
		if (event.getSlotType() == InventoryType.SlotType.OUTSIDE)
			return;
		// Only the menu built by Menu is handled, recognised by its exact title.
		if (!event.getView().getTitle().equals(ChatColor.DARK_RED.toString() + ChatColor.BOLD.toString() + "Autocast"))
			return;
		// Cancelled before the slot check, so while the menu is open the player's own inventory is
		// locked too.
		event.setCancelled(true);
		// Raw slots at or beyond the menu size belong to the player's inventory.
		if (event.getRawSlot() >= event.getInventory().getSize())
			return;
		if (event.getCurrentItem().getType() == Material.WRITTEN_BOOK) {
			if (event.isLeftClick()) {
				// The clicked slot serves as the message index, which holds because Menu adds
				// books in list order.
				p.edit(event.getCurrentItem(), (Player) event.getWhoClicked(), event.getSlot());
			} else if (event.isRightClick()) {
				BookMeta meta = (BookMeta) event.getCurrentItem().getItemMeta();
				event.getInventory().remove(event.getCurrentItem());
				// Removes the first list entry equal to the clicked meta.
				p.messages.remove(meta);
				((Player) event.getWhoClicked()).sendMessage(ChatColor.RED.toString() + "Message deleted.");
				p.setup();
				// Reopened so each book's slot matches its index again.
				p.Menu((Player) event.getWhoClicked());
			}
		} else if (event.getCurrentItem().getType() == Material.BOOK_AND_QUILL) {
			// A book and quill in this menu can only be the add button in slot 53.
			p.add((Player) event.getWhoClicked(), event.getInventory());
		}
	}

	@EventHandler
	public void OnBookEdit(PlayerEditBookEvent event) {
		if (!p.editing.containsKey(event.getPlayer().getName()))
			return;
		// Only signing ends the writing step; saving an unsigned book is ignored.
		if (!event.isSigning())
			return;
		BookMeta m = event.getNewBookMeta();
		for (String s : m.getPages()) {
			// Turns & colour codes into chat colours page by page.
			String s1 = ChatColor.translateAlternateColorCodes("&".charAt(0), s);
			m.setPage(m.getPages().indexOf(s) + 1, s1);
		}
		editors.put(event.getPlayer().getName(), m);
		// An empty value marks the dialog as waiting for the interval.
		editdata.put(event.getPlayer().getName(), "");
		event.getPlayer().sendMessage(ChatColor.GREEN.toString() + "Type in chat the interval in minutes for this message");
		final Player player = event.getPlayer();
		// The held book is replaced by air on the next tick rather than during the event.
		p.getServer().getScheduler().runTask(p, new Runnable() {
			@Override
			public void run() {
				player.setItemInHand(new ItemStack(Material.AIR));
			}
		});
	}

	@EventHandler
	public void onItemDrop(final PlayerDropItemEvent event) {
		if (p.editing.containsKey(event.getPlayer().getName())) {
			if (event.getItemDrop().getItemStack().getType() == Material.BOOK_AND_QUILL) {
				event.getPlayer().sendMessage(ChatColor.RED.toString() + "Message creation cancelled.");
				// Only editing is cleared; OnChat needs both maps, so later chat lines are no
				// longer captured.
				p.editing.remove(event.getPlayer().getName());
				// Cancelled so the book is not thrown into the world; it is cleared from the hand
				// on the next tick instead.
				event.setCancelled(true);
				p.getServer().getScheduler().runTask(p, new Runnable() {
					@Override
					public void run() {
						event.getPlayer().setItemInHand(new ItemStack(Material.AIR));
					}
				});
			}
		}
	}

	@EventHandler
	public void OnChat(final AsyncPlayerChatEvent event) {
		// Chat is captured only once the book is signed and the player is still editing.
		if (!editors.containsKey(event.getPlayer().getName()) || !p.editing.containsKey(event.getPlayer().getName()))
			return;
		// Answers are cancelled so they never reach public chat, and handled on the main thread.
		event.setCancelled(true);
		p.getServer().getScheduler().runTask(p, new Runnable() {
			@Override
			public void run() {
				// First answer is the interval; a blank or non-number aborts the whole creation.
				if (editdata.get(event.getPlayer().getName()).equalsIgnoreCase("")) {
					if (event.getMessage().equalsIgnoreCase("")) {
						event.getPlayer().sendMessage(
								ChatColor.RED.toString() + "You must provide an interval. Message creation cancelled.");
						editdata.remove(event.getPlayer().getName());
						editors.remove(event.getPlayer().getName());
						p.editing.remove(event.getPlayer().getName());
						return;
					}
					try {
						Integer.parseInt(event.getMessage());
					} catch (Exception e) {
						event.getPlayer().sendMessage(
								ChatColor.RED.toString() + "You have provided an incorrect interval. Message creation cancelled.");
						editdata.remove(event.getPlayer().getName());
						editors.remove(event.getPlayer().getName());
						p.editing.remove(event.getPlayer().getName());
						return;
					}
					// Stored as typed, e.g. 5, and later written into the lore as Interval: 5.
					editdata.put(event.getPlayer().getName(), event.getMessage());
					event.getPlayer().sendMessage(
							ChatColor.GREEN.toString()
									+ "Type in chat the delay for this message in seconds or 0 if you don't want to set it");
				} else {
					// Second answer is the delay; the editing entry is removed first, ending the
					// capture of chat.
					int i = p.editing.get(event.getPlayer().getName());
					p.editing.remove(event.getPlayer().getName());
					// The event's message carries the delay value, so a missing or bad delay
					// becomes 0 instead of aborting.
					if (event.getMessage().equalsIgnoreCase("")) {
						event.getPlayer().sendMessage(ChatColor.RED.toString() + "You haven't provided a delay. Setting it to 0.");
						event.setMessage("0");
					} else
						try {
							Integer.parseInt(event.getMessage());
						} catch (Exception e) {
							event.getPlayer().sendMessage(ChatColor.RED.toString() + "You have provided an invalid delay. Setting it to 0.");
							event.setMessage("0");
						}
					// For an edit, set replaces the book at its index; for a new message the index
					// equals the list size, set throws and the catch appends it, e.g. with 3
					// messages index 3 becomes the fourth.
					try {
						BookMeta meta = editors.get(event.getPlayer().getName());
						ArrayList<String> lore = new ArrayList<String>();
						// Order matters: setupNormal reads lore line one as interval and line two
						// as delay.
						lore.add(ChatColor.DARK_GREEN + "Interval: " + editdata.get(event.getPlayer().getName()));
						lore.add(ChatColor.DARK_GREEN + "Delay: " + event.getMessage());
						meta.setLore(lore);
						p.messages.set(i, meta);
					} catch (Exception e) {
						BookMeta meta = editors.get(event.getPlayer().getName());
						ArrayList<String> lore = new ArrayList<String>();
						lore.add(ChatColor.DARK_GREEN + "Interval: " + editdata.get(event.getPlayer().getName()));
						lore.add(ChatColor.DARK_GREEN + "Delay: " + event.getMessage());
						meta.setLore(lore);
						p.messages.add(meta);
					}
					editors.remove(event.getPlayer().getName());
					editdata.remove(event.getPlayer().getName());
					event.getPlayer().sendMessage(ChatColor.GREEN.toString() + "Message created successfully.");
					// Reschedules so the new or changed message takes effect.
					p.setup();

				}
			}
		});
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if (p.getConfig().getBoolean("WelcomeDragonMessageEnabled")) {
			String s = p.getConfig().getString("WelcomeMessage");
			// Every PLAYER in the configured text becomes the joining player's name.
			s = s.replaceAll("PLAYER", event.getPlayer().getName());
			s = ChatColor.translateAlternateColorCodes("&".charAt(0), s);
			DragonBar.setMessage(event.getPlayer(), s, p.getConfig().getInt("WelcomeMessageDuration"));
		}
	}
}
