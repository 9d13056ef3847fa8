/*
 * Loads the built Autocast.jar into an org.bukkit.Server that runs console lines, and checks the
 * plugin's behaviour through captured console output. Each test starts from an emptied
 * target/Autocast folder, with System.out redirected to a buffer and bob (autocast.admin), amy
 * (autocast.receive) and cal joined. run and tick clear the buffer first, so each returns only
 * what its own step printed.
 */
package it.valbenex.autocast;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class AutocastIT {
	/**
	 * Menu text of a written book with interval 1 and delay 1; tests append the pages and ]} to
	 * match a whole entry.
	 */
	static final String BOOK = "WRITTEN_BOOK {lore=[\u00a72Interval: 1, \u00a72Delay: 1], pages=[";
	File dir = new File("target/Autocast");
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@Before
	public void start() throws Exception {
		// Clears files left by earlier tests, so config.yml is written fresh and no saved message
		// carries over.
		if (dir.exists())
			for (File f : dir.listFiles())
				f.delete();
		System.setOut(new PrintStream(out, true, UTF_8));
		restart();
	}

	void restart() throws Exception {
		server = new Server();
		server.load(new File("target/Autocast.jar"));
		run("join bob autocast.admin", "join amy autocast.receive", "join cal");
	}

	String run(String... lines) {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString(UTF_8);
	}

	String tick(int ticks) {
		out.reset();
		for (int i = 0; i < ticks; i++)
			server.getScheduler().tick();
		return out.toString(UTF_8);
	}

	/**
	 * Slot 53 is the add item, and a filled slot edits that message. Replies to chat answers print
	 * only on a later tick, so this ticks once after each answer and returns both outputs.
	 */
	String write(int slot, String pages, String interval, String delay) {
		run("bob /autocast", "bob click " + slot + " left", "bob sign " + pages, "bob chat " + interval);
		String answers = tick(1);
		run("bob chat " + delay);
		return answers + tick(1);
	}

	void config(String yaml) throws Exception {
		Files.writeString(new File(dir, "config.yml").toPath(), yaml);
		run("autocast reload");
	}

	@Test
	public void stopSavesAndEnableLoads() throws Exception {
		assertTrue(new File(dir, "config.yml").exists());
		write(53, "one", "1", "1");
		write(53, "two", "1", "1");
		// stop calls the plugin's onDisable, which must save the messages to numbered files.
		run("stop");
		assertTrue(new File(dir, "1.yml").exists());
		restart();
		String menu = run("bob /autocast");
		assertTrue(menu, menu.contains(BOOK + "one]}") && menu.contains(BOOK + "two]}"));
	}

	@Test
	public void menuOnlyForAdminsInGame() {
		write(53, "one", "1", "1");
		write(53, "two", "1", "1");
		assertTrue(run("bob /autocast").endsWith("0: " + BOOK + "one]}\n[bob] 1: " + BOOK + "two]}\n[bob] 53: BOOK_AND_QUILL {name=\u00a74\u00a7lAdd message}\n"));
		assertEquals("[amy] \u00a7cYou don't have permission to do that.\n", run("amy /autocast"));
		assertEquals("[console] \u00a74You can use this command only ingame\n", run("autocast"));
	}

	@Test
	public void helpForUnknownWords() {
		assertTrue(run("autocast help").contains("/autocast reload   Reload config and messages"));
		assertEquals(run("autocast help"), run("autocast what"));
	}

	@Test
	public void saveAndReload() throws Exception {
		write(53, "one", "1", "1");
		assertEquals("[console] \u00a7aMessages saved!\n", run("autocast save"));
		assertTrue(Files.readString(new File(dir, "0.yml").toPath()).contains("pages: [one]"));
		// A broken 1.yml must not stop the reload; message one still reaches amy as a bar.
		Files.writeString(new File(dir, "1.yml").toPath(), "Message: [");
		config("UseDragonBar: true\nDragonBarInterval: 1\n");
		assertEquals("[amy] bar: one\n", tick(1));
	}

	@Test
	public void addWithAnswersAndCancels() {
		assertTrue(write(53, "Hi &aall", "1", "1").contains("[bob] \u00a7aMessage created successfully."));
		assertTrue(run("bob /autocast").contains("0: " + BOOK + "Hi \u00a7aall]}"));
		// An empty or non-numeric interval cancels the message, while a missing or bad delay
		// becomes 0, so only y and z take slots 1 and 2.
		assertTrue(write(53, "x", "", "").contains("You must provide an interval. Message creation cancelled."));
		assertTrue(write(53, "x", "x", "").contains("You have provided an incorrect interval. Message creation cancelled."));
		assertTrue(write(53, "y", "1", "").contains("You haven't provided a delay. Setting it to 0."));
		assertTrue(write(53, "z", "1", "x").contains("You have provided an invalid delay. Setting it to 0."));
		String menu = run("bob /autocast");
		assertTrue(menu.contains("1: WRITTEN_BOOK {lore=[\u00a72Interval: 1, \u00a72Delay: 0], pages=[y]}"));
		assertTrue(menu.contains("2: WRITTEN_BOOK {lore=[\u00a72Interval: 1, \u00a72Delay: 0], pages=[z]}"));
		assertFalse(menu.contains("[x]"));
		// Dropping the book cancels creation, and a tick later bob's hand is emptied.
		assertTrue(run("bob /autocast", "bob click 53 left", "bob drop").contains("[bob] \u00a7cMessage creation cancelled."));
		assertTrue(tick(1).endsWith("[bob] hand: AIR {}\n"));
		var bob = server.getOnlinePlayers().iterator().next();
		// A written book already in hand must be moved into the inventory when adding starts.
		bob.setItemInHand(new ItemStack(Material.WRITTEN_BOOK));
		run("bob /autocast", "bob click 53 left");
		assertTrue(bob.getInventory().toString().contains("WRITTEN_BOOK"));
	}

	@Test
	public void editReplacesInPlace() {
		write(53, "one", "1", "1");
		write(53, "two", "1", "1");
		write(0, "new", "1", "1");
		assertTrue(run("bob /autocast").contains("0: " + BOOK + "new]}\n[bob] 1: " + BOOK + "two]}"));
	}

	@Test
	public void deleteRemovesMessageAndFile() throws Exception {
		write(53, "one", "1", "1");
		write(53, "two", "1", "1");
		// Right-clicking deletes message 0, so two moves to slot 0 and three lands in slot 1.
		assertTrue(run("bob /autocast", "bob click 0 right").contains("Message deleted."));
		run("bob click 53 left", "bob sign three", "bob chat 1", "bob chat 1");
		tick(1);
		run("autocast save");
		String menu = run("bob /autocast");
		assertTrue(menu.contains("0: " + BOOK + "two]}\n[bob] 1: " + BOOK + "three]}"));
		assertFalse(new File(dir, "2.yml").exists());
	}

	@Test
	public void chatBroadcastAfterDelayThenEveryInterval() {
		// Delay 1 is 20 ticks and interval 1 is 1200 ticks, both counted from write's last tick: 1
		// + 18 quiet + 1 makes 20. Only amy has autocast.receive, so only she is sent the message.
		write(53, "Hi", "1", "1");
		tick(1);
		assertEquals("", tick(18));
		assertEquals("[amy] Hi\n", tick(1));
		assertEquals("", tick(1199));
		assertEquals("[amy] Hi\n", tick(1));
	}

	@Test
	public void dragonBarInTurn() throws Exception {
		// With DragonBarInterval 1 the bars rotate every 20 ticks, each replacing the last; while
		// there are no messages nothing shows.
		config("UseDragonBar: true\nDragonBarInterval: 1\n");
		assertEquals("", tick(20));
		write(53, "one", "1", "1");
		write(53, "two", "1", "1");
		assertEquals("[amy] bar: one\n", tick(1));
		assertEquals("[amy] bar removed\n[amy] bar: two\n", tick(20));
		assertEquals("[amy] bar removed\n[amy] bar: one\n", tick(20));
	}

	@Test
	public void welcomeBarCancelAndQuit() {
		assertEquals("[dan] bar: \u00a76Welcome, \u00a7adan\u00a76!\n", run("join dan"));
		assertEquals("[dan] bar removed\n", run("quit dan"));
		// Cancels any bar text that contains the player's name, so dan's next welcome bar never
		// appears.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void on(DragonMessageEvent event) {
				event.setCancelled(event.getMessag().contains(event.getPlayer().getName()));
			}
		}, null);
		assertEquals("", run("join dan"));
		// 200 ticks (10 seconds) later, the welcome bars shown in start are hidden by their timed
		// removal.
		assertEquals("[bob] bar removed\n[amy] bar removed\n[cal] bar removed\n", tick(200));
	}
}
