// stand-in of Bukkit's World: its name and the entities in it
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World
{
	private final String name;
	public final List<Entity> entities = new ArrayList<>();

	public World(String name) {this.name = name;}

	public String getName() {return name;}

	// armor stands are the only entities spawned here
	public Entity spawnEntity(Location loc, EntityType type)
	{
		Entity entity = new ArmorStand(loc.clone());
		entities.add(entity);
		return entity;
	}

	// a new list, so that callers may remove entities while they walk it
	public List<Entity> getEntities() {return new ArrayList<>(entities);}
}
