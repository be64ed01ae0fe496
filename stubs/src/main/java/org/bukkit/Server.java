// Stand-in for a Minecraft server with the Bukkit API: runs the plug-in of plugin.yml.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	private final List<World> worlds;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder, String... worldNames) throws ReflectiveOperationException {
		worlds = Arrays.stream(worldNames).map(World::new).toList();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	/**
	 * Returns nothing and drops the onCommand result, unlike Bukkit, which returns a boolean and,
	 * when onCommand gives false, sends any usage text set in plugin.yml.
	 */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().substring(1).split(" +");
		String name = words[0].toLowerCase();
		if (((Map<?, ?>) description.get("commands")).containsKey(name)) {
			plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public boolean dropItem(Player player) throws ReflectiveOperationException {
		PlayerDropItemEvent event = new PlayerDropItemEvent(player);
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine();
			String[] words = line.trim().split(" +", 3);
			if (words[0].startsWith("/")) {
				server.dispatchCommand(System.out::println, line);
			} else if (words.length == 3) {
				Player player = new Player(new World(words[0]), words[1].split(","));
				if (words[2].equals("drop")) {
					System.out.println(server.dropItem(player) ? "Drop cancelled." : "Item dropped.");
				} else {
					server.dispatchCommand(player, words[2]);
				}
			}
		}
	}
}
