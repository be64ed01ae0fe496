package net.ixmetor.antidrop;

import java.io.File;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Opens the YAML files of a plugin's data folder.
 */
public class MyConfigManager {
	private final JavaPlugin plugin;
	
	public MyConfigManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	public MyConfig getNewConfig(String fileName) {
		return new MyConfig(new File(plugin.getDataFolder(), fileName));
	}
}
