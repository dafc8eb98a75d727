// stand-in of Bukkit's static gate to the running server (Minecraft server API 1.8)
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

public final class Bukkit
{
	static Server server; // the one running server, set when it starts

	public static Server getServer() {return server;}
	public static Player getPlayer(UUID uuid) {return server.getPlayer(uuid);}
	public static World getWorld(String name) {return server.getWorld(name);}
	public static PluginCommand getPluginCommand(String name) {return server.getPluginCommand(name);}
	public static int broadcastMessage(String message) {return server.broadcastMessage(message);}
}
