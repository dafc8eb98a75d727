// stand-in of Bukkit's Block: the same for the same world and whole-block coordinates
package org.bukkit.block;

import org.bukkit.World;

public class Block
{
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Block)) {return false;}
		Block b = (Block) o;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() {return (x * 31 + y) * 31 + z;}
}
