// stand-in of Bukkit's Material: the items SkyblockStats uses, with their legacy ids
package org.bukkit;

public enum Material
{
	AIR(0), IRON_SWORD(267), STONE_SWORD(272), DIAMOND_SWORD(276), GOLD_SWORD(283),
	LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
	CHAINMAIL_CHESTPLATE(303), CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305),
	IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309),
	DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313),
	GOLD_CHESTPLATE(315), GOLD_LEGGINGS(316), GOLD_BOOTS(317), SKULL_ITEM(397);

	private final int id;

	Material(int id) {this.id = id;}

	// null for an unknown id
	public static Material getMaterial(int id)
	{
		// Unlisted real ids give null, unlike Bukkit.
		for (Material m : values())
		{
			if (m.id == id) {return m;}
		}
		return null;
	}
}
