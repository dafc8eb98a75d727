package me.melnotra.sstats.config;

import com.wasteofplastic.askyblock.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.melnotra.sstats.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads the ASkyBlock top-ten file into a map from player UUID to island level. It returns null
 * when plugins/ASkyBlock/topten.yml does not exist and an empty map when the file has no topten
 * section. Keys that are not valid UUIDs are logged and skipped.
 */
public class ReaderConfig {
	
	private Main plugin;
	
	
	public ReaderConfig(Main main) {
		plugin = main;
	}

	public Map<UUID, Integer> loadTopTen() {
		Map<UUID, Integer> topTen = new HashMap<UUID, Integer>();
		UUID uuid;
		int level;
		
		File topTenFile = new File("plugins/ASkyBlock/", "topten.yml");
		if (!topTenFile.exists()){
            return null;
        }
        YamlConfiguration cfg = Util.loadYamlFile("topten.yml");
        if (cfg.isSet("topten")) {
            // Only the direct children of topten are read, each key being a player UUID.
            for (String playerUUID : cfg.getConfigurationSection("topten").getKeys(false)){
            	try {
            		uuid = UUID.fromString(playerUUID);
            		// A value that is not an integer reads as 0.
            		level = cfg.getInt("topten." + playerUUID);  
            		topTen.put(uuid, level);
            	} catch (Exception e) {
            		e.printStackTrace();
            		plugin.getLogger().severe("Problem loading top ten list");
            	}
            }
        }
        // Every call announces the entry count to all online players.
        Bukkit.broadcastMessage("TOP TEN: " + topTen.size());
		return topTen;
	}
}
