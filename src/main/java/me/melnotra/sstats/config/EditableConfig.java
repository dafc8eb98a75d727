/*
 * Loads plugins/SkyblockStats/editable.yml, adds missing settings as defaults, saves the file and
 * then reads it into fields. The fields hold two sets of display lines using <rank>, <name> and
 * <lvl>, the small/arms/weapon armor-stand flags and hand items for slots 1 to 5. Load failures
 * are turned into line text by loadConfiguration rather than thrown. The line maps are static and
 * shared, so getLines and getDefault return maps that are already filled instead of rereading the
 * file.
 */
package me.melnotra.sstats.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.Validate;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class EditableConfig {


	/**
	 * Keyed by line number starting at 1; both maps are replaced by the constructor and may also
	 * hold load-error text.
	 */
	public static Map<Integer, String> aNames = new ConcurrentHashMap<Integer, String>();
	public static Map<Integer, String> aNamesDefault = new ConcurrentHashMap<Integer, String>();

	/**
	 * These keep true if the constructor returns early after a syntax error.
	 */
	public boolean smallArmorStands = true;
	public boolean armsArmorStands = true;
	public boolean weaponArmorStands = true;

	/**
	 * Keys 1 to 5; an entry that cannot be parsed becomes air.
	 */
	public Map<Integer, ItemStack> handItems = new ConcurrentHashMap<Integer, ItemStack>();
	
	
	FileConfiguration cfg;
	/**
	 * Set only on invalid YAML and never cleared.
	 */
	private static boolean error = false;

	public EditableConfig() {
		cfg = loadConfiguration(new File("plugins/SkyblockStats/", "editable.yml"));
		// After a syntax error the constructor skips defaults and save, so the broken file is not
		// overwritten and the error lines stay in the static maps.
		if(error) return;
		
		if(!cfg.contains("Info-1:"))
			cfg.addDefault("Info-1:", ": armorstands.big - Normal, or small ArmorStands; "
							        + " armorstands.arms - With arms or without; "
								    + " armostands.weaopn - Enable / Disable a sword");
		
		
		if(!cfg.contains("Info-2:")) 
			cfg.addDefault("Info-2:", ": <rank> is replaced with the players current rank, <name> with the name of the player, and <lvl> displays the Island level of the player. Use & for Color-codes!! If you use colors, add ' at start and end");

		if(!cfg.contains("Info-3:")) 
			cfg.addDefault("Info-3:", ": armorstands.hand.1 - Item which is set together with the Diamond armor, armorstands.hand.2 - Gold armor,"
									+ " armorstands.hand.3 - Iron armor, armorstands.hand.4 - Chainmail armor, armorstands.hand.5 - Leather armor");
		
		
		
		
		// These use set rather than addDefault, so contains reports them and they are written as
		// plain values.
		if(!cfg.contains("armorstands.small"))
			cfg.set("armorstands.small", true);
		
		if(!cfg.contains("armorstands.arms"))
			cfg.set("armorstands.arms", true);
		
		if(!cfg.contains("armorstands.weapon"))
			cfg.set("armorstands.weapon", true);
		
		
		
		
		
		
		
		// The default-line block is added only together with the main lines, both keyed on
		// lines.amount being absent.
		if(!cfg.contains("lines.amount")){
			cfg.addDefault("lines.amount", 2);
			cfg.addDefault("lines.1", "&e-> &6#<rank> &e<-");
			cfg.addDefault("lines.2", "&a<name> &b(<lvl>)");
			
			
			cfg.addDefault("lines.default.amount", 2);
			cfg.addDefault("lines.default.1", "&c#<rank>");
			cfg.addDefault("lines.default.2", "---------");
		}
		
		
		if(!cfg.contains("armorstands.hand.1")){
			cfg.addDefault("armorstands.hand.1", "276:0");
			cfg.addDefault("armorstands.hand.2", "283:0");
			cfg.addDefault("armorstands.hand.3", "267:0");
			cfg.addDefault("armorstands.hand.4", "272:0");
			cfg.addDefault("armorstands.hand.5", "272:0");
		}
		
		// Saving here writes the defaults added above into the file before the values are read
		// back.
		save();
		
		
		// If loading put error text into aNames, that map is not empty, so getLines returns it
		// unchanged.
		aNames = getLines();
		aNamesDefault = getDefault();
		smallArmorStands = cfg.getBoolean("armorstands.small");
		armsArmorStands = cfg.getBoolean("armorstands.arms");
		weaponArmorStands = cfg.getBoolean("armorstands.weapon");
		
		
		// Hand items are given as "id" or "id:data"
		for(int i = 1; i != 6; i++){
			String s = cfg.getString("armorstands.hand." + i);
			if(s == null) s = ""; // a missing item is no number
			int id = 0;
			byte data = 0;
			
			try{
				if(s.contains(":")){
					// "276:5" gives id 276 and data 5. Parts after a second colon are ignored.
					// Data outside -128..127, e.g. "276:300", throws NumberFormatException and the
					// slot becomes air.
					String[] split = s.split(":");
					id = Integer.valueOf(split[0]);
					data = Byte.valueOf(split[1]);
				}else{
					id = Integer.valueOf(s);
					data = 0;
				}
				
			}catch(NumberFormatException e){
				handItems.put(i, new ItemStack(Material.AIR));
				continue;
			}
			
			
			
			Material material = Material.getMaterial(id); // an id of no material gives air, as no number does
			// One item, with the parsed data value as its damage value.
			ItemStack item = new ItemStack(material == null ? Material.AIR : material, 1, data);
			handItems.put(i, item);
		}
			
		
		
	}

	public Map<Integer, String> getLines(){
		// A non-empty map from an earlier call or load error is returned as is.
		if(!aNames.isEmpty()) return aNames;
		Map<Integer, String> lines = new ConcurrentHashMap<Integer, String>();
		int amount = cfg.getInt("lines.amount");

		// Reads lines.1 through lines.<amount>; amount 0 gives an empty map.
		for(int i = 1; i != amount+1; i++){
			// The placeholder is set only in memory after save has run, so it appears on the stand
			// without being written to the file.
			if(!cfg.contains("lines."+i)) cfg.set("lines."+i, "Line " + i + " missing");
			// Every & becomes §, e.g. "&e-> &6#<rank>" turns into "§e-> §6#<rank>".
			String line = cfg.getString("lines." + i).replace("&", "§");
			lines.put(i, line);
		}

		return lines;
	}

	public Map<Integer, String> getDefault(){
		if(!aNamesDefault.isEmpty()) return aNamesDefault;
		Map<Integer, String> lines = new ConcurrentHashMap<Integer, String>();
		int amount = cfg.getInt("lines.default.amount");

		for(int i = 1; i != amount+1; i++){
			// Same reading as getLines, using the lines.default keys.
			if(!cfg.contains("lines.default."+i)) cfg.set("lines.default."+i, "Defaultline " + i + " missing");
			String line = cfg.getString("lines.default." + i).replace("&", "§");
			lines.put(i, line);
		}

		return lines;
	}

	private void save(){
		// Copying defaults makes the addDefault values part of what is saved.
		cfg.options().copyDefaults(true);

		try {
			cfg.save(new File("plugins/SkyblockStats/", "editable.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	// Loading problems are shown as the armor stand lines instead of being thrown
	public static YamlConfiguration loadConfiguration(File file) {
		Validate.notNull(file, "File cannot be null");
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException ex) {
			aNames.put(1, "No editable.yml file found. Try reloading.");
			aNamesDefault.put(1, "No editable.yml file found. Try reloading.");
		} catch (IOException ex) {
			aNames.put(1, "Error loading the editable.yml file.");
			aNamesDefault.put(1, "Error loading the editable.yml file.");
		} catch (InvalidConfigurationException ex) {
			aNames.put(1, "Error loading the editable.yml file.");
			aNames.put(2, "Try looking for Syntax errors.");
			
			aNamesDefault.put(1, "Error loading the editable.yml file.");
			aNamesDefault.put(2, "Try looking for Syntax errors.");
			error = true;
		}
		return config;
	}


}
