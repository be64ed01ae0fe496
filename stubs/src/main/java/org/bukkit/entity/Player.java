// Stand-in for the Bukkit API: prints and keeps the messages sent to it.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final Location location;
	private final List<String> permissions;

	public Player(World world, String... permissions) {
		location = new Location(world);
		this.permissions = List.of(permissions);
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Only the listed names count, unlike Bukkit, which also applies permission defaults.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void sendMessage(String message) {
		System.out.println(message);
		messages.add(message);
	}
}
