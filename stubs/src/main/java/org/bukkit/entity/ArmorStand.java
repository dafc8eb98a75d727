// stand-in of Bukkit's ArmorStand: keeps what is set on it and shows it in one line
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends Entity
{
	private String customName;
	private boolean customNameVisible, small, arms, visible = true, basePlate = true, gravity = true;
	private ItemStack helmet, chestplate, leggings, boots, hand;

	public ArmorStand(Location location) {super(EntityType.ARMOR_STAND, location);}

	public void setCustomName(String name) {customName = name;}
	public String getCustomName() {return customName;}
	public void setCustomNameVisible(boolean flag) {customNameVisible = flag;}
	public void setSmall(boolean small) {this.small = small;}
	public boolean isSmall() {return small;}
	public void setArms(boolean arms) {this.arms = arms;}
	public boolean hasArms() {return arms;}
	public void setVisible(boolean visible) {this.visible = visible;}
	public void setBasePlate(boolean basePlate) {this.basePlate = basePlate;}
	public void setGravity(boolean gravity) {this.gravity = gravity;}
	/**
	 * These setters keep the very ItemStack passed and the getters return it, whereas a server's
	 * armor stand stores and returns copies.
	 */
	public void setHelmet(ItemStack item) {helmet = item;}
	public ItemStack getHelmet() {return helmet;}
	public void setChestplate(ItemStack item) {chestplate = item;}
	public ItemStack getChestplate() {return chestplate;}
	public void setLeggings(ItemStack item) {leggings = item;}
	public void setBoots(ItemStack item) {boots = item;}
	public void setItemInHand(ItemStack item) {hand = item;}
	public ItemStack getItemInHand() {return hand;}

	@Override
	public String toString()
	{
		return "#" + getEntityId() + " at " + getLocation() + " name '" + customName + "'" + (customNameVisible ? " shown" : "")
				+ " small " + small + " arms " + arms + " visible " + visible + " baseplate " + basePlate + " gravity " + gravity
				+ " helmet " + helmet + " chestplate " + chestplate + " leggings " + leggings + " boots " + boots + " hand " + hand;
	}
}
