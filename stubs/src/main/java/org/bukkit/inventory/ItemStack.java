// stand-in of Bukkit's ItemStack: an item's type and meta (amount and damage are not kept)
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack
{
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {this(type, 1, (short) 0);}
	public ItemStack(Material type, int amount, short damage) {this.type = Objects.requireNonNull(type, "an item needs a type");}

	public Material getType() {return type;}
	/**
	 * Once set, the stored meta itself is returned, unlike Bukkit, which returns a copy.
	 */
	public ItemMeta getItemMeta() {return meta != null ? meta : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();}
	public boolean setItemMeta(ItemMeta meta)
	{
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() {return type + (meta instanceof SkullMeta ? " of " + ((SkullMeta) meta).getOwner() : "");}
}
