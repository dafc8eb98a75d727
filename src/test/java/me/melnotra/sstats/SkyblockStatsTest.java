/*
 * Drives the SkyblockStats plug-in end to end through the Server class: each test builds a server
 * folder, loads the compiled plug-in, feeds it commands, island-level events and entity events,
 * and checks the armor stands left in the world, the messages sent and the files written. folder()
 * runs before every test and resets the plugins folder and usercache.yml, so no test sees
 * another's files. Spots come either from spots(), which writes config.yml before enable(), or
 * from setAt(), which runs the set command after it. Stands are told apart by x alone, because
 * every spot uses y 64 and z 0.
 */
package me.melnotra.sstats;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.wasteofplastic.askyblock.events.IslandLevelEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

// the plug-in as the stand-in server loads it from target/classes by its plugin.yml; rank N stands at x = 10 * N
public class SkyblockStatsTest
{
	private static final String PREFIX = "§8[§6Skyblock§cStats§8] ";
	private Server server;
	private JavaPlugin plugin;
	private Player steve;

	// a fresh server folder: Alice, Bob and Carl joined once and have islands of level 30, 20 and 10
	@Before
	public void folder() throws IOException
	{
		// The folder is walked in reverse path order, so a child such as plugins/a/b is deleted
		// before plugins/a; a folder that still holds files would not be deleted.
		if (new File("plugins").exists())
		{
			try (Stream<Path> files = Files.walk(Path.of("plugins")))
			{
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		// Removing the user cache keeps names joined in earlier tests out of this one.
		new File("usercache.yml").delete();
		server = new Server();
		// Joining and then quitting records each name in usercache.yml so the plug-in can resolve
		// it offline, yet leaves no one online; Dave is known but is not in the top ten.
		for (String name : new String[] {"Alice", "Bob", "Carl", "Dave"})
		{
			server.join(name);
			server.quit(name);
		}
		// Three players on three levels leave the fourth spot in four-spot tests without a player.
		topTen("Alice", 30, "Bob", 20, "Carl", 10);
	}

	private void write(String path, String text) throws IOException
	{
		Files.createDirectories(Path.of(path).getParent());
		Files.writeString(Path.of(path), text);
	}

	// ASkyBlock's top ten file, as name, level, name, level ...
	private void topTen(Object... levels) throws IOException
	{
		StringBuilder yml = new StringBuilder("topten:\n");
		for (int i = 0; i < levels.length; i += 2)
		{
			// Keys use Player.offlineUUID of the name, the same UUID Server.quit uses to find the
			// joined player, so the top ten and the user cache agree.
			yml.append("  ").append(Player.offlineUUID((String) levels[i])).append(": ").append(levels[i + 1]).append('\n');
		}
		write("plugins/ASkyBlock/topten.yml", yml.toString());
	}

	// config.yml with the spots of these ranks
	private void spots(int... ranks) throws IOException
	{
		StringBuilder yml = new StringBuilder("locs:\n  amount: " + ranks.length + "\n");
		for (int i = 0; i < ranks.length; i++)
		{
			// Spot keys count from 0 while ranks may skip: spots(1, 3) writes amount 2, then '0'
			// as rank 1 at x 10 and '1' as rank 3 at x 30.
			yml.append("  '" + i + "': {rank: " + ranks[i] + ", world: world, x: " + 10 * ranks[i] + ", y: 64, z: 0, yaw: 0, pitch: 0}\n");
		}
		write("plugins/SkyblockStats/config.yml", yml.toString());
	}

	private void enable() throws Exception
	{
		// Server.load uses a fresh class loader, so every enable() starts the plug-in with new
		// static fields. Steve joins only after enabling and gets the wildcard permission every
		// command test relies on.
		plugin = server.load(new File("../classes"));
		steve = server.join("Steve");
		steve.addPermission("skyblockstats.*");
	}

	private void restart() throws Exception
	{
		// The folder is not reset here, so config.yml, editable.yml and usercache.yml carry over
		// into the next start.
		server.shutdown();
		server = new Server();
		enable();
	}

	private void setAt(int rank, double x)
	{
		steve.teleport(new Location(world(), x, 64, 0, 0, 0));
		// The set command takes the spot from Steve's position, so the spot matches the x that
		// spots() would write for the same rank.
		server.dispatchCommand(steve, "sstats set " + rank);
	}

	/**
	 * Only the event is fired; topten.yml stays as written, unlike the Console's level command,
	 * which saves the file first.
	 */
	private void level(String name, int level) {server.getPluginManager().callEvent(new IslandLevelEvent(Player.offlineUUID(name), level));}

	private World world() {return server.getWorld("world");}

	// the armor stands at x, top to bottom
	private List<ArmorStand> stands(double x)
	{
		// The cast holds because World.spawnEntity only creates armor stands. Sorting by negative
		// y puts the highest stand first.
		return world().getEntities().stream().filter(e -> e.getLocation().getX() == x).map(e -> (ArmorStand) e)
				.sorted(Comparator.comparingDouble(e -> -e.getLocation().getY())).collect(toList());
	}

	private List<String> names(double x) {return stands(x).stream().map(ArmorStand::getCustomName).collect(toList());}

	// the lowest stand at x wears the skull and the armor
	private ArmorStand stand(double x)
	{
		List<ArmorStand> stands = stands(x);
		// Throws IndexOutOfBoundsException when no stand is at x, so callers must only ask for
		// ranks that are placed.
		return stands.get(stands.size() - 1);
	}

	// whose skull, the chestplate and the hand item of the stand at x
	private String look(double x)
	{
		ArmorStand a = stand(x);
		return ((SkullMeta) a.getHelmet().getItemMeta()).getOwner() + " " + a.getChestplate().getType() + " " + a.getItemInHand();
	}

	// the names on the stands of ranks 1 to n
	private List<String> shown(int n) {return IntStream.rangeClosed(1, n).mapToObj(r -> stand(10 * r).getCustomName()).collect(toList());}

	@Test
	public void enablePutsTheRanksAtTheSavedSpots() throws Exception
	{
		spots(1, 3);
		enable();
		assertEquals("Alice DIAMOND_CHESTPLATE DIAMOND_SWORD", look(10));
		assertEquals("Carl IRON_CHESTPLATE IRON_SWORD", look(30));
		// On a first start with no editable.yml, the top stand shows only this message, and the
		// file is written for later starts.
		assertEquals(Arrays.asList("No editable.yml file found. Try reloading."), names(10)); // the first start
		assertTrue(new File("plugins/SkyblockStats/editable.yml").exists());
	}

	@Test
	public void setPlacesTheRankWhereThePlayerStands() throws Exception
	{
		enable();
		setAt(1, 10);
		setAt(2, 20);
		assertEquals("Alice DIAMOND_CHESTPLATE DIAMOND_SWORD", look(10));
		assertEquals("Bob GOLD_CHESTPLATE GOLD_SWORD", look(20));
		// Index 1 is the reply to the second set, after the reply to set 1 at index 0.
		assertEquals(PREFIX + "§aRank §e§l2 §asuccesfully placed!", steve.messages.get(1));
	}

	@Test
	public void deleteRemovesTheRankAndItsSpot() throws Exception
	{
		enable();
		setAt(1, 10);
		setAt(2, 20);
		server.dispatchCommand(steve, "sstats delete 2");
		assertTrue(stands(20).isEmpty());
		// Index 2 follows the two set replies. The config below shows the remaining spot moved
		// back into key 0.
		assertEquals(PREFIX + "§aRank §e§l2 §asuccesfully removed!", steve.messages.get(2));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SkyblockStats/config.yml"));
		assertEquals(1, config.getInt("locs.amount"));
		assertEquals(1, config.getInt("locs.0.rank"));
	}

	@Test
	public void versionAndHelp() throws Exception
	{
		enable();
		server.dispatchCommand(steve, "sstats version");
		server.dispatchCommand(steve, "sstats");
		// Version's line is at index 2 and help's header at 3, so version sends three lines and
		// help four, seven in all.
		assertEquals("§eVersion§7: §b1.2.2", steve.messages.get(2));
		assertEquals(PREFIX + "§6Commands:", steve.messages.get(3));
		assertEquals(7, steve.messages.size());
	}

	@Test
	public void theConsoleIsRefused() throws Exception
	{
		enable();
		List<String> console = new ArrayList<>();
		// A List's add method serves as the sender, so the test can check exactly what the console
		// was told.
		server.dispatchCommand(console::add, "sstats set 1");
		assertEquals(Arrays.asList(PREFIX + "§cUsage only für Players!"), console);
		assertTrue(world().getEntities().isEmpty());
	}

	@Test
	public void anIslandLevelAboveTheLowestTakesItsRank() throws Exception
	{
		write("plugins/SkyblockStats/editable.yml", "lines: {amount: 1, '1': '<name> <lvl>'}\n");
		spots(1, 2, 3);
		enable();
		// topten.yml is unchanged, so the plug-in places Dave on its own: at 25 he passes Bob at
		// 20, and Carl at 10 drops off the three spots.
		level("Dave", 25);
		assertEquals(Arrays.asList("Alice 30", "Dave 25", "Bob 20"), shown(3));
		// Rank 3's gear goes to whoever holds rank 3, now Bob.
		assertEquals("Bob IRON_CHESTPLATE IRON_SWORD", look(30));
	}

	@Test
	public void onlyThePlugInsStandsAreProtected() throws Exception
	{
		spots(1);
		enable();
		ArmorStand ours = stand(10);
		ArmorStand other = (ArmorStand) world().spawnEntity(new Location(world(), 50, 64, 0, 0, 0), EntityType.ARMOR_STAND);
		for (ArmorStand a : new ArmorStand[] {ours, other})
		{
			for (Cancellable e : new Cancellable[] {new PlayerInteractAtEntityEvent(steve, a), new PlayerInteractEntityEvent(steve, a), new EntityDamageByEntityEvent(steve, a)})
			{
				server.getPluginManager().callEvent((Event) e);
				// The event's class name labels a failed check. Only the plug-in's stand has its
				// events cancelled.
				assertEquals(e.getClass().getSimpleName(), a == ours, e.isCancelled());
			}
		}
	}

	@Test
	public void stopSavesAndRemovesTheStandsAndTheNextStartPutsThemBack() throws Exception
	{
		enable();
		setAt(1, 10);
		setAt(2, 20);
		server.shutdown();
		assertTrue(world().getEntities().isEmpty());
		server = new Server();
		enable();
		// These two lines come from the editable.yml written on the first start, which this start
		// now reads.
		assertEquals(Arrays.asList("§e-> §6#1 §e<-", "§aAlice §b(30)"), names(10)); // editable.yml's lines now
		assertEquals("Bob GOLD_CHESTPLATE GOLD_SWORD", look(20));
	}

	@Test
	public void editableLinesAndSwitches() throws Exception
	{
		// Ranks without a player use the default lines, and hand maps each rank to an id:data
		// item, so 267 gives IRON_SWORD through Material's ids.
		String editable = "lines: {amount: 3, '1': '&e#<rank>', '2': '<name>', '3': '&b<lvl>', default: {amount: 1, '1': 'free #<rank>'}}\n"
				+ "armorstands: {small: false, arms: false, weapon: true, hand: {'1': '267:0', '2': '283:0', '3': '267:0', '4': '272:0', '5': '272:0'}}\n";
		write("plugins/SkyblockStats/editable.yml", editable);
		spots(1, 4);
		enable();
		assertEquals(Arrays.asList("§e#1", "Alice", "§b30"), names(10));
		// The first two lines stand 0.3 apart, 64.6 and then 64.3.
		assertEquals(64.6, stands(10).get(0).getLocation().getY(), 1e-9);
		assertEquals(64.3, stands(10).get(1).getLocation().getY(), 1e-9);
		ArmorStand a = stand(10);
		assertFalse(a.isSmall() || a.hasArms() || stands(10).get(0).isSmall());
		assertEquals(Material.IRON_SWORD, a.getItemInHand().getType());
		// Three players fill four spots, so rank 4 shows the default text.
		assertEquals(Arrays.asList("free #4"), names(40)); // no player for rank 4

		write("plugins/SkyblockStats/editable.yml", editable.replace("weapon: true", "weapon: false"));
		restart();
		assertNull(stand(10).getItemInHand());

		// a hand item of no material, or none at all, is air
		write("plugins/SkyblockStats/editable.yml", editable.replace("'1': '267:0'", "'1': '999'").replace("'4': '272:0', ", ""));
		restart();
		assertEquals("AIR AIR", stand(10).getItemInHand() + " " + stand(40).getItemInHand());
	}

	@Test
	public void otherPlugInsReadTheLevelOfTheTopTen() throws Exception
	{
		enable();
		// The field is read by reflection because the plug-in's classes come from the loader in
		// Server.load. getLevel gives -1 for a player outside the top ten.
		Object api = plugin.getClass().getField("api").get(null);
		assertEquals(30, api.getClass().getMethod("getLevel", UUID.class).invoke(api, Player.offlineUUID("Alice")));
		assertEquals(-1, api.getClass().getMethod("getLevel", UUID.class).invoke(api, Player.offlineUUID("Steve")));
	}

	@Test
	public void commandRefusals() throws Exception
	{
		enable();
		// x is not a number, while 0 and 11 fall outside 1 to 10. set 2 is refused before rank 1
		// exists, and delete 1 is refused while rank 1 is unset.
		for (String line : new String[] {"set x", "set 0", "set 11", "delete x", "delete 11", "set 2", "delete 1"})
		{
			server.dispatchCommand(steve, "sstats " + line);
		}
		Player guest = server.join("Guest");
		server.dispatchCommand(guest, "sstats set 1");
		server.dispatchCommand(guest, "sstats delete 1");
		assertEquals(Arrays.asList(PREFIX + "§c§lx §cis not a valid number! (1-10)", PREFIX + "§c§l0 §cis not a valid number! (1-10)",
				PREFIX + "§c§l11 §cis not a valid number! (1-10)", PREFIX + "§c§lx §cis not a valid number! (1-10)",
				PREFIX + "§c§l11 §cis not a valid number! (1-10)", PREFIX + "§7Place §e§l1 §7first.", PREFIX + "§c§l1 §cis not set yet."), steve.messages);
		assertEquals(Arrays.asList(PREFIX + "§cYou are missing permissions.", PREFIX + "§cYou are missing permissions."), guest.messages);
		assertTrue(world().getEntities().isEmpty());
	}

	@Test
	public void armorAndHandItemByRankForUpToTenStands() throws Exception
	{
		enable();
		// Entry size - 1 holds the first letters of the chestplates of ranks 1 to size, so gear
		// depends on how many ranks are placed: rank 3 wears iron when three ranks exist (DGI) but
		// gold when ten exist (DDGGIICCLL).
		String[] armor = {"D", "DG", "DGI", "DGIC", "DGICL", "DGICLL", "DGICCLL", "DGIICCLL", "DGGIICCLL", "DDGGIICCLL"};
		String hands = "";
		for (int size = 1; size <= 10; size++)
		{
			setAt(size, 10 * size);
			String chests = "";
			hands = "";
			for (int rank = 1; rank <= size; rank++)
			{
				chests += stand(10 * rank).getChestplate().getType().name().charAt(0);
				hands += stand(10 * rank).getItemInHand().getType().name().charAt(0);
			}
			assertEquals(armor[size - 1], chests);
		}
		// hands holds only the last round, the one with all ten ranks placed.
		assertEquals("DDGGIISSSS", hands); // stone swords with chainmail and leather
	}

	@Test
	public void sortByValueHighestFirst()
	{
		Map<String, Integer> levels = new HashMap<>();
		levels.put("low", 1);
		levels.put("high", 30);
		levels.put("mid", 7);
		// HashMap order is arbitrary, so this order comes from sortByValue: 30, then 7, then 1.
		assertEquals(Arrays.asList("high", "mid", "low"), new ArrayList<>(MapUtil.sortByValue(levels).keySet()));
	}

	@Test
	public void islandLevelBranches() throws Exception
	{
		write("plugins/SkyblockStats/editable.yml", "lines: {amount: 1, '1': '<name> <lvl>'}\n");
		spots(1, 2, 3, 4);
		enable();
		// a top player rising: the same top ten, not read again
		level("Carl", 40);
		// Rank 4 has no player and editable.yml has no default section, so it shows "No text
		// found.".
		assertEquals(Arrays.asList("Carl 40", "Alice 30", "Bob 20", "No text found."), shown(4));
		// a top player falling below the lowest: the top ten is read again from ASkyBlock's file
		topTen("Alice", 30, "Bob", 5, "Carl", 10, "Dave", 15);
		level("Bob", 5);
		// Carl shows 10 again, the value in the rewritten file rather than the 40 sent earlier,
		// which proves the file was read again.
		assertEquals(Arrays.asList("Alice 30", "Dave 15", "Carl 10", "Bob 5"), shown(4));
		// a player below the lowest: nothing changes
		ArmorStand first = stand(10);
		level("Eve", 1);
		// The same stand object is still there, so nothing was removed or respawned for Eve.
		assertSame(first, stand(10));
	}

	@Test
	public void aBrokenEditableIsShownOnTheStands() throws Exception
	{
		// An unclosed list makes the YAML fail to parse.
		write("plugins/SkyblockStats/editable.yml", "lines: [\n");
		spots(1);
		enable();
		assertEquals(Arrays.asList("Error loading the editable.yml file.", "Try looking for Syntax errors."), names(10));
	}
}
