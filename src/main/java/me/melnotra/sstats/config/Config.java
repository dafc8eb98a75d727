/*
 * Persists each rank's armor-stand location in plugins/SkyblockStats/config.yml as a count under
 * locs.amount plus numbered entries locs.0, locs.1 and so on. Each entry holds the rank, world
 * name, coordinates, yaw and pitch. loadConfig rebuilds the rank-to-Location map from these
 * entries, and saveConfig writes Main.api.topLocations back in the same layout.
 */
package me.melnotra.sstats.config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.melnotra.sstats.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	
	FileConfiguration cfg;
	
	public Config() {
		cfg = YamlConfiguration.loadConfiguration(new File("plugins/SkyblockStats/", "config.yml"));	
		
		
		// The default reaches the file only when save copies defaults.
		if(!cfg.contains("locs.amount")) cfg.addDefault("locs.amount", 0);
		
	}
	
	
	
	
	public Map<Integer, Location> loadConfig(){
		Map<Integer, Location> locations = new HashMap<Integer, Location>();
		int amount = cfg.getInt("locs.amount");
		
		
		// Entries are read from index 0 up to amount; an amount of 0 gives an empty map.
		for(int i = 0; i != amount; i++){
			int rank = cfg.getInt("locs." + i + ".rank");
			World world = Bukkit.getWorld(cfg.getString("locs." + i + ".world"));
			double x = cfg.getDouble("locs." + i + ".x");
			double y = cfg.getDouble("locs." + i + ".y");
			double z = cfg.getDouble("locs." + i + ".z");
			float yaw = (float) cfg.getDouble("locs." + i + ".yaw");
			float pitch = (float) cfg.getDouble("locs." + i + ".pitch");
			
			// If two entries hold the same rank, the later one wins.
			locations.put(rank, new Location(world, x, y, z, yaw, pitch));
		}
		
		return locations;
	}
	
	
	
	public void saveConfig(){
		int amount = Main.api.topLocations.size();
		
		cfg.set("locs.amount", amount);
		// The entry index counts up from 0 in key-set order and is independent of rank, e.g. ranks
		// {2, 5} are stored as locs.0 and locs.1.
		int i = 0;
		for(Integer rank : Main.api.topLocations.keySet()){
			Location loc = Main.api.topLocations.get(rank);
			cfg.set("locs." + i + ".rank", rank);
			cfg.set("locs." + i + ".world", loc.getWorld().getName());
			cfg.set("locs." + i + ".x", loc.getX());
			cfg.set("locs." + i + ".y", loc.getY());
			cfg.set("locs." + i + ".z", loc.getZ());
			cfg.set("locs." + i + ".yaw", loc.getYaw());
			cfg.set("locs." + i + ".pitch", loc.getPitch());
			i++;
		}
		
		
		save();
	}
	
	
	
	
	
	private void save(){
		// Copying defaults makes the locs.amount default added in the constructor part of the
		// saved file.
		cfg.options().copyDefaults(true);
		
		try {
			cfg.save(new File("plugins/SkyblockStats/", "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
}
