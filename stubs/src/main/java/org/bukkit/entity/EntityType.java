// stand-in of Bukkit's EntityType
package org.bukkit.entity;

public enum EntityType
{
	ARMOR_STAND, PLAYER
}
