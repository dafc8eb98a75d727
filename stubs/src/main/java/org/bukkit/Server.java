// stand-in of the Minecraft server (Bukkit's Server): one world, the online players, the names of all that ever joined,
// and the plug-ins, loaded by their plugin.yml as a real server loads them
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	private final World world = new World("world");
	private final Map<UUID, Player> online = new LinkedHashMap<>();
	private final File userCache = new File("usercache.yml");
	private final YamlConfiguration names = YamlConfiguration.loadConfiguration(userCache); // <uuid>: <name>
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	// starts in the current folder, as a real server does
	public Server()
	{
		Bukkit.server = this;
		// ASkyBlock's part: it creates its top ten file on its own start
		File topTen = new File("plugins/ASkyBlock/topten.yml");
		topTen.getParentFile().mkdirs();
		try {topTen.createNewFile();}
		catch (IOException e) {throw new UncheckedIOException(e);}
	}

	// loads a plug-in from its jar or classes folder in a class loader of its own, so each start has fresh static fields
	public JavaPlugin load(File file) throws IOException, ReflectiveOperationException
	{
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader())
		{
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
			{
				synchronized (getClassLoadingLock(name))
				{
					Class<?> c = findLoadedClass(name);
					if (c != null) {return c;}
					try {return findClass(name);} // the plug-in's own classes first
					catch (ClassNotFoundException e) {return super.loadClass(name, resolve);}
				}
			}
		};
		org.bspfsystems.yamlconfiguration.file.YamlConfiguration description;
		try (Reader in = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8))
		{
			description = org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(in);
		}
		ConfigurationSection section = description.getConfigurationSection("commands");
		if (section != null)
		{
			for (String name : section.getKeys(false)) {commands.put(name.toLowerCase(), new PluginCommand());}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		try
		{
			plugin.onEnable();
			plugins.add(plugin);
			System.out.println("Enabled " + description.getString("name") + " " + description.getString("version"));
		}
		catch (Throwable t) {t.printStackTrace();} // logged, the server goes on
		return plugin;
	}

	public Player join(String name)
	{
		Player player = new Player(name, new Location(world, 0, 64, 0, 0, 0));
		online.put(player.getUniqueId(), player);
		names.set(player.getUniqueId().toString(), name);
		try {names.save(userCache);}
		catch (IOException e) {e.printStackTrace();}
		return player;
	}

	public void quit(String name) {online.remove(Player.offlineUUID(name));}

	public Player getPlayer(UUID uuid) {return online.get(uuid);}
	public OfflinePlayer getOfflinePlayer(UUID uuid) {return () -> names.getString(uuid.toString());}
	public World getWorld(String name) {return world.getName().equals(name) ? world : null;}
	public PluginManager getPluginManager() {return pluginManager;}
	public PluginCommand getPluginCommand(String name) {return commands.get(name);}

	public int broadcastMessage(String message)
	{
		System.out.println(message);
		for (Player p : online.values()) {p.sendMessage(message);}
		return online.size();
	}

	// hands a command line (without '/') to its command's executor; false for an unknown command
	public boolean dispatchCommand(CommandSender sender, String line)
	{
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {return false;}
		// The executor's result is ignored and its exception only printed, so this returns true.
		// Bukkit would send the usage on false and throw a CommandException.
		try {command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));}
		catch (Throwable t) {t.printStackTrace();} // logged, the server goes on
		return true;
	}

	public void shutdown()
	{
		for (JavaPlugin plugin : plugins)
		{
			try {plugin.onDisable();}
			catch (Throwable t) {t.printStackTrace();}
		}
		plugins.clear();
	}
}
