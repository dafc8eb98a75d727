// stand-in of ASkyBlock's IslandLevelEvent: the level of an island was worked out
package com.wasteofplastic.askyblock.events;

import java.util.UUID;

import org.bukkit.event.Event;

public class IslandLevelEvent extends Event
{
	private final UUID owner;
	private final int level;

	public IslandLevelEvent(UUID owner, int level)
	{
		this.owner = owner;
		this.level = level;
	}

	public UUID getIslandOwner() {return owner;}
	public int getLevel() {return level;}
}
