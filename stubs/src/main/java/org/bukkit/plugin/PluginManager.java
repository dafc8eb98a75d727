// stand-in of Bukkit's PluginManager: one handler list per event class
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final Map<Class<?>, List<Consumer<Event>>> handlers = new HashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method m : listener.getClass().getMethods())
		{
			// Priorities and ignoreCancelled are not honoured, unlike Bukkit.
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1)
			{
				handlers.computeIfAbsent(m.getParameterTypes()[0], k -> new ArrayList<>()).add(event -> {
					try {m.invoke(listener, event);}
					catch (InvocationTargetException e) {e.getCause().printStackTrace();} // logged, the server goes on
					catch (IllegalAccessException e) {e.printStackTrace();}
				});
			}
		}
	}

	// only the handlers of the event's own class, not of its super classes
	public void callEvent(Event event)
	{
		for (Consumer<Event> handler : handlers.getOrDefault(event.getClass(), Collections.emptyList()))
		{
			handler.accept(event);
		}
	}
}
