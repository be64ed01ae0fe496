// Stand-in for the Bukkit API.
package org.bukkit;

public final class ChatColor {
	public static final String AQUA = "\u00a7b", GREEN = "\u00a7a", RED = "\u00a7c", WHITE = "\u00a7f", YELLOW = "\u00a7e";
}
