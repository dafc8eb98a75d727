// stand-in of Bukkit's Location: a place in a world with the direction faced
package org.bukkit;

import org.bukkit.block.Block;

public class Location implements Cloneable
{
	private final World world;
	private double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {return world;}
	public double getX() {return x;}
	public double getY() {return y;}
	public double getZ() {return z;}
	public float getYaw() {return yaw;}
	public float getPitch() {return pitch;}

	// moves this location and returns it, as Bukkit's does
	public Location add(double x, double y, double z)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Block getBlock() {return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));}

	@Override
	public Location clone() {return new Location(world, x, y, z, yaw, pitch);}

	@Override
	public String toString() {return world.getName() + " " + x + " " + y + " " + z + " " + yaw + " " + pitch;}
}
