// Stand-in for Bukkit's PluginManager: the permissions the plugin adds and its listeners' handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Set<String> permissions = new HashSet<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void addPermission(Permission permission) {
		if (!permissions.add(permission.getName())) {
			throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined");
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void callEvent(Event event) {
		handlers.forEach((method, listener) -> {
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listener, event);
				} catch (ReflectiveOperationException e) {
					// A handler's exception ends the call here and reaches the caller; Bukkit logs
					// it and goes on to the other handlers.
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
