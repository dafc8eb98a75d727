package me.melnotra.sstats;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import me.melnotra.sstats.config.EditableConfig;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * One leaderboard entry: a headed armor stand plus invisible stands carrying extra name lines, all
 * kept in stands so they can be removed together.
 */
public class DataArmorStand
{
	public String name;
	public UUID uuid;
	private int rank;
	private int level;
	private Location loc;
	private int challenges;
	private ArmorStand stand;

	private ArrayList<ArmorStand> stands = new ArrayList<>();

	public DataArmorStand(String name, UUID uuid, int level, int challenges, int rank)
	{
		this.name = name;
		this.uuid = uuid;
		this.rank = rank;
		this.level = level;
		this.challenges = challenges;
	}

	// spawn the armorstand at the given location
	public boolean spawn(Location loc)
	{
		this.loc = loc;
		// loc is stored first because setName and killArmorStand both read it, so killArmorStand
		// needs spawn to have run.
		stand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
		stand.setArms(true);
		stand.setBasePlate(false);
		stand.setGravity(false);

		if (Main.ecfg.smallArmorStands) { stand.setSmall(true); }
		else { stand.setSmall(false); }
		if (Main.ecfg.armsArmorStands) { stand.setArms(true); }
		else { stand.setArms(false); }

		// set the player's skullskin
		ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);

		// check if the spot is taken by a dummy (non-existing uuid)
		if (uuid != null)
		{
			// Only a real player gets a skin; a dummy with a null uuid keeps the plain head.
			SkullMeta meta = (SkullMeta) item.getItemMeta();
			meta.setOwner(name);
			item.setItemMeta(meta);
			// Runs only after the stand exists, since setName names it and stacks the extra lines
			// from loc.
			setName(true);
		}
		else { setName(false); } // set a default name since there is no player to use

		stand.setHelmet(item);

		return true;
	}

	// only equip the array of items onto the itemholder (from getArmor())
	public void equip(ArrayList<ItemStack> armor)
	{
		// Expects chestplate, leggings and boots at 0 to 2, and the hand item at 3 when weapons
		// are enabled.
		stand.setChestplate(armor.get(0));
		stand.setLeggings(armor.get(1));
		stand.setBoots(armor.get(2));
		// the hand item is only set when weapons are enabled in the editable config
		if (Main.ecfg.weaponArmorStands) { stand.setItemInHand(armor.get(3)); }
	}

	// to set the name of the armorstand, we check if it's a dummy or an actual player
	// from the top ten. (done through a boolean based on the uuid)
	private void setName(boolean exists)
	{
		Map<Integer, String> lines;
		if (exists) { lines = EditableConfig.aNames; }
		else { lines = EditableConfig.aNamesDefault; }

		if (lines.size() >= 1)
		{
			// Keys must run from 1 to size without gaps; the highest key goes on the head stand.
			String name = lines.get(lines.size()); // the last line goes on the main armorstand
			stand.setCustomName(replaced(name)); // this one is right on the head
			// A copy, because Location.add changes the object in place and loc must stay at the
			// base.
			Location aLoc = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
			for (int i = lines.size() - 1; i != 0; i--)
			{
				String line = lines.get(i);
				ArmorStand a = (ArmorStand) aLoc.getWorld().spawnEntity(aLoc.add(0, 0.3, 0), EntityType.ARMOR_STAND);
				a.setBasePlate(false);
				a.setVisible(false);
				a.setGravity(false);

				if (Main.ecfg.smallArmorStands) { a.setSmall(true); }
				else { a.setSmall(false); }
				if (Main.ecfg.armsArmorStands) { a.setArms(true); }
				else { a.setArms(false); }

				a.setCustomName(replaced(line));
				a.setCustomNameVisible(true);

				stands.add(a); // add the other ones into the global array for loop removal
			}
		}
		else { stand.setCustomName("No text found."); } // if there are no lines in config

		// The head stand joins the list so one loop covers every entity this entry spawned.
		stands.add(stand); // make sure it gets removed
		stand.setCustomNameVisible(true);
	}

	// easy replacement method for all names
	private String replaced(String text)
	{
		// A missing config line shows as the text "null".
		if (text == null) {return "null";}
		return text.replace("<name>", name).replace("<rank>", String.valueOf(rank)).replace("<lvl>", String.valueOf(level));
	}

	// check if the armorstand has the .spawn() initialed
	public boolean isSpawned()
	{
		if (loc == null) { return false; }
		return true;
	}

	// when the plugin gets reloaded or is to be turned off
	public void killArmorStand()
	{
		if (stand != null)
		{
			stand.remove();
		}

		if (!stands.isEmpty())
		{
			for (ArmorStand a : stands)
			{
				a.remove(); // remove the extra name line armorstands
			}
		}

		// remove leftovers ending up in the world for some reason
		for (Entity e : loc.getWorld().getEntities())
		{
			// Takes any armor stand in the base block, not only ones spawned here; name lines
			// raised into a higher block are not caught by this sweep.
			if (e.getType() == EntityType.ARMOR_STAND)
			{
				if (e.getLocation().getBlock().equals(this.loc.getBlock()))
				{
					e.remove();
				}
			}
		}
	}

	public int getLevel() {return this.level;}
	public int getChallenges() {return this.challenges;}
	public Location getLocation() {return this.loc;}
	public UUID getUUID() {return this.uuid;}
	public ArmorStand getArmorStand() {return this.stand;}
}
