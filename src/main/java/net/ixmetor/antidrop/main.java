/*
 * Blocks players from dropping items in chosen worlds. onEnable registers two permission nodes,
 * loads config.yml through MyConfigManager into worldInfo, and marks the first world as protected.
 * It then registers a listener that reads worldInfo on every drop. After that, onCommand is the
 * only writer: /antidrop enable or disable sets worlds.<name> to true or false and saves straight
 * away, so the next drop already sees the change. worldInfo is assigned before the listener is
 * registered, so every drop finds it loaded.
 */
package net.ixmetor.antidrop;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	/**
	 * Both nodes are registered with the server in onEnable. The listener and onCommand check
	 * these nodes by their string names, so renaming a node here alone would split the checks.
	 */
	public Permission allowPermission = new Permission("antidrop.allow");
	public Permission adminPermission = new Permission("antidrop.admin");
	
	/**
	 * Created in onEnable with this plugin and used only to obtain worldInfo.
	 */
	MyConfigManager config;
	
	/**
	 * Holds the worlds.<world name> keys: true blocks drops, false allows them, and a key with no
	 * entry blocks them as well.
	 */
	MyConfig worldInfo;
	
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		
		// REGISTER THE PLUGIN'S PERMISSIONS
		pm.addPermission(allowPermission);
		pm.addPermission(adminPermission);
		
		config = new MyConfigManager(this);
		
		worldInfo = config.getNewConfig("config.yml");
		
		// Only the first world in the server's list is seeded, and only when it has no entry yet,
		// so an admin's false setting survives a restart.
		if (worldInfo.getString("worlds." + getServer().getWorlds().get(0).getName()) == null) {
			worldInfo.set("worlds." + getServer().getWorlds().get(0).getName(), true);
			worldInfo.saveConfig();
		}
		
		this.getServer().getPluginManager().registerEvents(new Listener() {
		    @EventHandler
			public void onDrop(PlayerDropItemEvent event) {
				Player player = event.getPlayer();
				
				// The key comes from the world the player stands in when dropping. For example, a
				// player in world "nether" with worlds.nether set to true and no antidrop.allow
				// has the drop cancelled, so the item stays in the inventory.
				if (worldInfo.getBoolean("worlds." + player.getLocation().getWorld().getName()) == true) {
					// The node is checked by name, so it must stay equal to allowPermission's name.
					if (!player.hasPermission("antidrop.allow")) {
						event.setCancelled(true);
						player.sendMessage(ChatColor.RED + "You are not allowed to drop items");
					}
					}
				
				// Worlds without an entry are treated as protected
				if (worldInfo.getString("worlds." + player.getLocation().getWorld().getName()) == null) {
					if (!player.hasPermission("antidrop.allow")) {
						event.setCancelled(true);
						player.sendMessage(ChatColor.RED + "You are not allowed to drop items");
					}
					}
			}
		}, this);
	}

	public void onDisable() {
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A console sender fails the instanceof check and gets the final message. A player sending
		// any other command name matches no branch and simply returns true.
		if (cmd.getName().equalsIgnoreCase("antidrop") && sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("antidrop.admin")) {
				if (args.length == 0) {
					player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "Do " + ChatColor.YELLOW + "/antidrop help " + ChatColor.GREEN + "for help.");
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("enable")) {
						// With one argument, enable and disable act on the player's current world.
						worldInfo.set("worlds." + player.getLocation().getWorld().getName(), true);
						worldInfo.saveConfig();
						player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "AntiDrop enabled for world " + ChatColor.YELLOW + player.getLocation().getWorld().getName());
					} else if (args[0].equalsIgnoreCase("disable")) {
						worldInfo.set("worlds." + player.getLocation().getWorld().getName(), false);
						worldInfo.saveConfig();
						player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "AntiDrop disabled for world " + ChatColor.YELLOW + player.getLocation().getWorld().getName());
					}else if (args[0].equalsIgnoreCase("help")) {
						player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "/antidrop <enable/disable> " + ChatColor.YELLOW + "- " + ChatColor.AQUA + "Enable or disable AntiDrop in the current world.");
						player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "/antidrop <enable/disable> [world] " + ChatColor.YELLOW + "- " + ChatColor.AQUA + "Enable or disable AntiDrop in the specified world.");
					} else {
						player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "Unknown argument, do " + ChatColor.YELLOW + "/antidrop help " + ChatColor.GREEN + "for help.");
					}
				} else if (args.length == 2) {
					if (args[0].equalsIgnoreCase("enable")) {
						// With two arguments, the second is stored as typed, so it takes effect
						// only if it equals a world's name exactly, including case, because the
						// listener builds its key from getName().
						worldInfo.set("worlds." + args[1], true);
						worldInfo.saveConfig();
						player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "AntiDrop enabled for world " + ChatColor.YELLOW + args[1]);
					} else if (args[0].equalsIgnoreCase("disable")) {
						worldInfo.set("worlds." + args[1], false);
						worldInfo.saveConfig();
						player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "AntiDrop disabled for world " + ChatColor.YELLOW + args[1]);
					} else {
						player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "Unknown argument, do " + ChatColor.YELLOW + "/antidrop help " + ChatColor.GREEN + "for help.");
					}
				} else if (args.length >= 3) {
					player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.GREEN + "Too many arguments. Do " + ChatColor.YELLOW + "/AntiDrop help " + ChatColor.GREEN + "for help.");
				}
			} else {
				player.sendMessage(ChatColor.AQUA + "[" + ChatColor.WHITE + "AntiDrop" + ChatColor.AQUA + "] " + ChatColor.YELLOW + "You do not have permission.");
			}
		} else if (!(sender instanceof Player)) {
			sender.sendMessage("AntiDrop can only be used ingame.");
		}
		// Returning true in every branch stops Bukkit from printing the command's usage text.
		return true;
	}
}
