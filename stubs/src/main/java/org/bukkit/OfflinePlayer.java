// stand-in of Bukkit's OfflinePlayer: a player known to the server, online or not
package org.bukkit;

public interface OfflinePlayer
{
	String getName(); // null for a player that never joined
}
