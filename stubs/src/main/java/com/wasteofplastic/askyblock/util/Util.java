// stand-in of ASkyBlock's Util: loads one of ASkyBlock's files
package com.wasteofplastic.askyblock.util;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class Util
{
	public static YamlConfiguration loadYamlFile(String file) {return YamlConfiguration.loadConfiguration(new File("plugins/ASkyBlock", file));}
}
