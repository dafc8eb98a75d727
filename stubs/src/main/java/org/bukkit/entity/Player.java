// stand-in of Bukkit's Player: an online player with the offline-mode UUID, granted permissions and the messages he got
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender, OfflinePlayer
{
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();

	public Player(String name, Location location)
	{
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	// the UUID a server in offline mode gives a name
	public static UUID offlineUUID(String name) {return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));}

	public String getName() {return name;}
	public UUID getUniqueId() {return offlineUUID(name);}
	public void addPermission(String permission) {permissions.add(permission);}
	/**
	 * Only granted permissions count; Bukkit also honours defaults and op status.
	 */
	public boolean hasPermission(String permission) {return permissions.contains(permission);}

	public void sendMessage(String message)
	{
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}
}
