// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.*;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;

	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Bukkit gives an empty default instead of abstract.
	 */
	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
