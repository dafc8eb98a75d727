// stand-in of Bukkit's Entity: an id, a type and a place
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity
{
	private static int nextId = 1;

	private final int id = nextId++;
	private final EntityType type;
	private Location location;

	public Entity(EntityType type, Location location)
	{
		this.type = type;
		this.location = location;
	}

	public int getEntityId() {return id;}
	public EntityType getType() {return type;}
	/**
	 * Gives no boolean, unlike Bukkit's teleport.
	 */
	public Location getLocation() {return location.clone();} // a copy, as Bukkit gives
	public void teleport(Location location) {this.location = location.clone();}
	public void remove() {location.getWorld().entities.remove(this);}
}
