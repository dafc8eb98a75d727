// stand-in of the Minecraft server's console: starts the stand-in server in the current folder with plugins/*.jar,
// then runs one line a command from standard input; the end of input is the same as stop
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.wasteofplastic.askyblock.events.IslandLevelEvent;
import com.wasteofplastic.askyblock.util.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class Console
{
	/**
	 * A lambda works here only because this stub's CommandSender has the single method
	 * sendMessage; Bukkit's CommandSender declares many more.
	 */
	private static final CommandSender console = System.out::println;

	public static void main(String[] args) throws IOException
	{
		Server server = new Server();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
		{
			try {server.load(jar);}
			catch (Exception e) {e.printStackTrace();}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
		{
			try {run(server, line.trim());}
			catch (RuntimeException e) {System.out.println("Cannot run '" + line + "': " + e.getMessage());}
		}
		server.shutdown();
	}

	private static void run(Server server, String line)
	{
		String[] a = line.split(" +");
		World world = server.getWorld("world");
		switch (a[0])
		{
			case "":
				break;
			case "join":
				System.out.println(a[1] + " joined with UUID " + server.join(a[1]).getUniqueId());
				break;
			case "quit":
				server.quit(player(server, a[1]).getName());
				break;
			case "tp":
				float yaw = a.length > 5 ? Float.parseFloat(a[5]) : 0, pitch = a.length > 6 ? Float.parseFloat(a[6]) : 0;
				player(server, a[1]).teleport(new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), yaw, pitch));
				break;
			case "perm":
				player(server, a[1]).addPermission(a[2]);
				break;
			case "as":
				if (!server.dispatchCommand(player(server, a[1]), line.split(" +", 3)[2])) {System.out.println("Unknown command");}
				break;
			case "level":
				// ASkyBlock's part: the island's level goes into its top ten, then the event
				UUID owner = Player.offlineUUID(a[1]);
				int level = Integer.parseInt(a[2]);
				YamlConfiguration topTen = Util.loadYamlFile("topten.yml");
				topTen.set("topten." + owner, level);
				try {topTen.save(new File("plugins/ASkyBlock/topten.yml"));}
				catch (IOException e) {throw new UncheckedIOException(e);}
				server.getPluginManager().callEvent(new IslandLevelEvent(owner, level));
				break;
			case "click":
				call(server, new PlayerInteractAtEntityEvent(player(server, a[1]), entity(world, a[2])));
				call(server, new PlayerInteractEntityEvent(player(server, a[1]), entity(world, a[2])));
				break;
			case "hit":
				EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player(server, a[1]), entity(world, a[2]));
				if (!call(server, hit)) {hit.getEntity().remove();} // the armor stand breaks
				break;
			case "entities":
				for (Entity e : world.getEntities()) {System.out.println(e);}
				break;
			default:
				if (!server.dispatchCommand(console, line)) {System.out.println("Unknown command");}
		}
	}

	// calls the event and prints whether it was cancelled
	private static <E extends Event & Cancellable> boolean call(Server server, E event)
	{
		server.getPluginManager().callEvent(event);
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event.isCancelled();
	}

	private static Player player(Server server, String name)
	{
		Player player = server.getPlayer(Player.offlineUUID(name));
		if (player == null) {throw new IllegalArgumentException(name + " is not online");}
		return player;
	}

	private static Entity entity(World world, String id)
	{
		// Reads the stub's public entities list, which Bukkit's World does not have; there
		// getEntities is the only way in.
		for (Entity e : world.entities)
		{
			if (e.getEntityId() == Integer.parseInt(id)) {return e;}
		}
		throw new IllegalArgumentException("there is no entity " + id);
	}
}
