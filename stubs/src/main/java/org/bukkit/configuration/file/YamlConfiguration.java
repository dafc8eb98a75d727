// stand-in of Bukkit's YamlConfiguration
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;

public class YamlConfiguration extends FileConfiguration
{
	// a missing file gives an empty configuration without a word, other errors are printed
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try {config.load(file);}
		catch (FileNotFoundException e) {}
		catch (Exception e) {System.out.println("Cannot load " + file + ": " + e);}
		return config;
	}
}
