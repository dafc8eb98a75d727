// stand-in of Bukkit's PlayerInteractAtEntityEvent: a right-click at a point of an entity, such as an armor stand
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent
{
	public PlayerInteractAtEntityEvent(Player player, Entity clicked) {super(player, clicked);}
}
