// stand-in of Bukkit's FileConfiguration: hands on to the served org.bspfsystems yamlconfiguration, Bukkit's configuration code
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.NoSuchFileException;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bspfsystems.yamlconfiguration.file.YamlConfigurationOptions;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration
{
	private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();

	public boolean contains(String path) {return yaml.contains(path);}
	public boolean isSet(String path) {return yaml.isSet(path);}
	public void addDefault(String path, Object value) {yaml.addDefault(path, value);}
	public void set(String path, Object value) {yaml.set(path, value);}
	public int getInt(String path) {return yaml.getInt(path);}
	public double getDouble(String path) {return yaml.getDouble(path);}
	public boolean getBoolean(String path) {return yaml.getBoolean(path);}
	public String getString(String path) {return yaml.getString(path);}
	/**
	 * Sections come back as org.bspfsystems ConfigurationSection objects, unlike Bukkit, where
	 * this class is itself a ConfigurationSection and hands out org.bukkit ones.
	 */
	public ConfigurationSection getConfigurationSection(String path) {return yaml.getConfigurationSection(path);}
	public YamlConfigurationOptions options() {return yaml.options();}

	// creates the missing folders first, as Bukkit's does
	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		yaml.save(file);
	}

	// a missing file throws FileNotFoundException, as Bukkit's does
	public void load(File file) throws IOException, InvalidConfigurationException
	{
		try {yaml.load(file);}
		catch (NoSuchFileException e) {throw new FileNotFoundException(file.getPath());}
		catch (org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException e) {throw new InvalidConfigurationException(e);}
	}
}
