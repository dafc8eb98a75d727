// stand-in of Bukkit's InvalidConfigurationException: a configuration file that is no valid YAML
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception
{
	public InvalidConfigurationException(Throwable cause) {super(cause);}
}
