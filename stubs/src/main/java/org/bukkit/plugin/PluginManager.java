// Stand-in for the Bukkit API: calls each @EventHandler method that takes the event.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.permissions.Permission;

public class PluginManager {
	private final Set<Permission> permissions = new HashSet<>();
	private final List<Listener> listeners = new ArrayList<>();

	public void addPermission(Permission permission) {
		permissions.add(permission);
	}

	public Set<Permission> getPermissions() {
		return permissions;
	}

	/**
	 * The plugin argument is ignored, unlike Bukkit, which ties handlers to an enabled plugin.
	 */
	public void registerEvents(Listener listener, Object plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.setAccessible(true);
					method.invoke(listener, event);
				}
			}
		}
	}
}
