/*
 * Plugin entry point: on enable it builds the three configs, then the API that loads locations and
 * spawns the armor stands, then hooks up the sstats command and event listener; on disable it
 * saves locations and removes the stands.
 */
package me.melnotra.sstats;

import me.melnotra.sstats.commands.CMD;
import me.melnotra.sstats.config.Config;
import me.melnotra.sstats.config.EditableConfig;
import me.melnotra.sstats.config.ReaderConfig;
import me.melnotra.sstats.listener.MyListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	public static MainAPI api;
	public static Config cfg;
	public static ReaderConfig rcfg;
	public static EditableConfig ecfg;
	public static final String prefix = "§8[§6Skyblock§cStats§8]";
	public static final String permSET = "skyblockstats.set", permDEL = "skyblockstats.delete",
			permALL = "skyblockstats.*";

	public void onEnable()
	{
		// first load the configs, then the api
		rcfg = new ReaderConfig(this);
		cfg = new Config();
		ecfg = new EditableConfig();

		// Must follow the configs, since MainAPI's constructor reads cfg and rcfg and spawning
		// reads ecfg.
		api = new MainAPI();

		Bukkit.getPluginCommand("sstats").setExecutor(new CMD());

		Bukkit.getServer().getPluginManager().registerEvents(new MyListener(), this);
	}

	public void onDisable()
	{
		cfg.saveConfig(); // save the config for the next time to load
		// Removes every spawned armor stand, including extra name-line stands.
		api.destroy();
	}

	public static String getVersion() {return "1.2.2";}
}
