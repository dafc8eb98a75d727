// stand-in of Bukkit's Command: what a command executor is called for
package org.bukkit.command;

public abstract class Command
{
}
