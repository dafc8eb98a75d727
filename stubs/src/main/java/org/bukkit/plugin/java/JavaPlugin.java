// stand-in of Bukkit's JavaPlugin: the main class of a plug-in, created and enabled by the server
package org.bukkit.plugin.java;

import java.util.logging.Logger;

public abstract class JavaPlugin
{
	public void onEnable() {}
	public void onDisable() {}
	public Logger getLogger() {return Logger.getLogger(getClass().getName());}
}
