package me.melnotra.sstats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Holds the top-ten levels, the configured stand location per rank and the stands currently
 * spawned per rank.
 */
public class MainAPI
{
	// registered top ten levels
	public Map<UUID, Integer> topLevel = new ConcurrentHashMap<>();
	// locations of where levels are in top ten <rank>, <location>
	public Map<Integer, Location> topLocations = new ConcurrentHashMap<>();
	// armor stands to get killed and removed <Rank, DataArmorStand>
	public Map<Integer, DataArmorStand> dataLevel = new ConcurrentHashMap<>();

	public MainAPI()
	{
		// Locations must be loaded before update, which places stands at them.
		topLocations = Main.cfg.loadConfig(); // get the locations from the config file
		update(); // init up-to-date servermap topten
	}

	// respawn the armorstands without reloading the top ten
	public void updateSameTopTen()
	{
		killAll();
		placeLevels();
	}

	public void update()
	{
		loadTopTen();
		// Old stands go before new ones spawn; dataLevel is not cleared, its entries are
		// overwritten by rank.
		killAll();
		placeLevels();
	}

	// spawn the levels from the topten config
	private void placeLevels()
	{
		ArrayList<Integer> locsUsed = new ArrayList<>(); // ranks already placed with a player

		topLevel = MapUtil.sortByValue(topLevel); // sort the map by level

		// walk the sorted map and place the top ten ranks that have a location
		int rank = 1;
		Iterator<Map.Entry<UUID, Integer>> it = topLevel.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<UUID, Integer> m = it.next();
			UUID uuid = m.getKey();
			Integer lvl = m.getValue();

			System.out.println("rank "+rank+": "+uuid+" lvl "); // debug

			// check if the rank from the map (while-iteration), matches the dataArmorStand spawn location
			if (topLocations.containsKey(rank))
			{
				Location loc = topLocations.get(rank); // use the given location from topLocations

				String name = "SomePlayer";
				if (Bukkit.getPlayer(uuid) == null) // the player is offline
				{
					name = Bukkit.getServer().getOfflinePlayer(uuid).getName();
				} else { // the player is online
					name = Bukkit.getPlayer(uuid).getName();
				}

				// Challenges are not tracked here; -1 is passed.
				DataArmorStand a = new DataArmorStand(name, uuid, lvl, -1, rank); // -1 is filler
				a.spawn(loc);

				dataLevel.put(rank, a);
				locsUsed.add(rank);

				// make sure we end the iteration since we have no use of other ranks
				if (rank++ == 10) {break;} // increase rank afterwards
			} else {
				if (rank++ == 10) {break;} // increase rank afterwards
			}
		}

		// check for loop the rest of the locations (for 'null' players)
		for (int rankA : topLocations.keySet())
		{
			if (!locsUsed.contains(rankA)) // check if we didn't use these up yet
			{
				Location loc = topLocations.get(rankA);
				DataArmorStand a = new DataArmorStand("---", null, 0, -1, rankA);
				a.spawn(loc);

				dataLevel.put(rankA, a);
			}
		}

		locsUsed.clear();

		// Runs last because armor tiers depend on the highest rank among all placed stands.
		equipAll();
	}

	private void killAll()
	{
		if (dataLevel.isEmpty()) {return;} // don't bother with stuff that's got no content
		for (int rank : dataLevel.keySet())
		{
			DataArmorStand a = dataLevel.get(rank);
			a.killArmorStand(); // removes armorstand items on each specified location's armorstand objects
		}
	}

	public void removeLevelRank(int rank)
	{
		// The location goes first so a later placeLevels will not respawn this rank.
		topLocations.remove(rank);

		if (dataLevel.containsKey(rank))
		{
			DataArmorStand a = dataLevel.get(rank);
			a.killArmorStand();
			dataLevel.remove(rank);
		}
		Main.cfg.saveConfig(); // save the config file so it won't keep using the removed location
	}

	// reload the top ten from the reader config
	public void loadTopTen() {topLevel = Main.rcfg.loadTopTen();}

	// sets the location for a rank and respawns the armorstands
	public boolean spawnLevelRank(int rank, Location loc)
	{
		// Replaces any earlier location for the rank; killAll then removes the stand at the old
		// spot, which is still in dataLevel.
		if (topLocations.containsKey(rank)) {topLocations.remove(rank);} // remove the old location
		topLocations.put(rank, loc); // add the new location

		killAll(); // remove the currently used armorstands
		// Respawns from the current topLevel without reloading it.
		placeLevels(); // replace the armorstands again

		return true;
	}

	// just in case, so we don't have stupid dead entity nameplates around
	public void destroy()
	{
		killAll();
	}

	// get the island level for a player
	public int getLevel(UUID uuid)
	{
		// -1 means the player is not in the loaded top ten.
		if (!topLevel.containsKey(uuid)) {return -1;}
		return topLevel.get(uuid);
	}

	// equip all items to their respective armorstand (from getArmor())
	public void equipAll()
	{
		if (dataLevel.isEmpty()) {return;}

		// max counts dummy ranks too, so it reflects the highest placed location, not the player
		// count.
		int max = Collections.max(dataLevel.keySet()); // get biggest/highest rank

		for (int rank : dataLevel.keySet()) // for loop every armorstand for their respective a(rank/max)
		{
			DataArmorStand a = dataLevel.get(rank);

			ArrayList<ItemStack> items = getArmor(rank, max);
			// The hand item follows the chestplate tier: diamond takes key 1, down to leather at
			// 5.
			if (items.get(0).getType() == Material.DIAMOND_CHESTPLATE)
			{
				items.add(Main.ecfg.handItems.get(1));
			} else if (items.get(0).getType() == Material.GOLD_CHESTPLATE)
			{
				items.add(Main.ecfg.handItems.get(2));
			} else if (items.get(0).getType() == Material.IRON_CHESTPLATE)
			{
				items.add(Main.ecfg.handItems.get(3));
			} else if (items.get(0).getType() == Material.CHAINMAIL_CHESTPLATE)
			{
				items.add(Main.ecfg.handItems.get(4));
			} else if (items.get(0).getType() == Material.LEATHER_CHESTPLATE) {
				items.add(Main.ecfg.handItems.get(5));
			}

			a.equip(items); // equip the armorstand with the given array
		}
	}

	// return a set of armor (array with each set of 3 index) for the respective given rank
	public ArrayList<ItemStack> getArmor(int rank, int size)
	{
		// Spreads five tiers over size ranks, doubling up the lower ones. For size 10: ranks 1-2
		// diamond, 3-4 gold, 5-6 iron, 7-8 chainmail, 9-10 leather; for size 7: 1 diamond, 2 gold,
		// 3 iron, 4-5 chainmail, 6-7 leather.
		ArrayList<ItemStack> a = new ArrayList<>();

		// get a set based on size given, larger sizes map down to size 5 by recursion
		if (size <= 5)
		{
			if (rank == 1) // rank 1 gets diamond
			{
				a.add(new ItemStack(Material.DIAMOND_CHESTPLATE));
				a.add(new ItemStack(Material.DIAMOND_LEGGINGS));
				a.add(new ItemStack(Material.DIAMOND_BOOTS));
			} else if (rank == 2) // shiny gold rank 2
			{
				a.add(new ItemStack(Material.GOLD_CHESTPLATE));
				a.add(new ItemStack(Material.GOLD_LEGGINGS));
				a.add(new ItemStack(Material.GOLD_BOOTS));
			} else if (rank == 3) // 3rd place is an iron man
			{
				a.add(new ItemStack(Material.IRON_CHESTPLATE));
				a.add(new ItemStack(Material.IRON_LEGGINGS));
				a.add(new ItemStack(Material.IRON_BOOTS));
			} else if (rank == 4) // rank 4 gets chainmail
			{
				a.add(new ItemStack(Material.CHAINMAIL_CHESTPLATE));
				a.add(new ItemStack(Material.CHAINMAIL_LEGGINGS));
				a.add(new ItemStack(Material.CHAINMAIL_BOOTS));
			} else if (rank == 5) // rank 5 gets leather
			{
				a.add(new ItemStack(Material.LEATHER_CHESTPLATE));
				a.add(new ItemStack(Material.LEATHER_LEGGINGS));
				a.add(new ItemStack(Material.LEATHER_BOOTS));
			}
		} else {
			if (size == 6)
			{
				if (rank == 6) { return getArmor(5, 5); }
				else if (rank == 5) { return getArmor(5, 5); }
				else { return getArmor(rank, 5); } // get the recursion index 5 based on the applicable rank given
			} else if (size == 7) {
				if (rank == 7) { return getArmor(5, 5); }
				else if (rank == 6) { return getArmor(5, 5); }
				else if (rank == 5) { return getArmor(4, 5); }
				else if (rank == 4) { return getArmor(4, 5); }
				else { return getArmor(rank, 5); }
			} else if (size == 8) {
				if (rank == 8) { return getArmor(5, 5); }
				else if (rank == 7) { return getArmor(5, 5); }
				else if (rank == 6) { return getArmor(4, 5); }
				else if (rank == 5) { return getArmor(4, 5); }
				else if (rank == 4) { return getArmor(3, 5); }
				else { return getArmor(rank, 5); }
			} else if (size == 9) {
				if (rank == 9) { return getArmor(5, 5); }
				else if (rank == 8) { return getArmor(5, 5); }
				else if (rank == 7) { return getArmor(4, 5); }
				else if (rank == 6) { return getArmor(4, 5); }
				else if (rank == 5) { return getArmor(3, 5); }
				else if (rank == 4) { return getArmor(3, 5); }
				else if (rank == 3) { return getArmor(2, 5); }
				else { return getArmor(rank, 5); }
			} else if (size == 10) {
				if (rank == 10) { return getArmor(5, 5); }
				else if (rank == 9) { return getArmor(5, 5); }
				else if (rank == 8) { return getArmor(4, 5); }
				else if (rank == 7) { return getArmor(4, 5); }
				else if (rank == 6) { return getArmor(3, 5); }
				else if (rank == 5) { return getArmor(3, 5); }
				else if (rank == 4) { return getArmor(2, 5); }
				else if (rank == 3) { return getArmor(2, 5); }
				else if (rank == 2) { return getArmor(1, 5); }
				else { return getArmor(rank, 5); }
			}
		}

		// Empty when size is above 10, or when rank is outside 1 to 5 at size 5 or below.
		return a; // return the indexed array
	}
}
