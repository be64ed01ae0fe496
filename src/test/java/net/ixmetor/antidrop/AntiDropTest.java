/*
 * Drives the plugin through the stub Server, which loads the class named in plugin.yml and enables
 * it against a fresh folder under target for each test. Drops come from stub Players whose
 * permissions are plain name lists, and commands go through dispatchCommand. One test calls start
 * again to show that the saved config survives a new Server on the same folder.
 */
package net.ixmetor.antidrop;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class AntiDropTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder(new File("target"));
	
	Server server;
	
	Player admin = new Player(new World("world"), "antidrop.admin");
	
	Player player = new Player(new World("world"));
	
	@Before
	public void start() throws Exception {
		server = new Server(plugins.getRoot(), "world", "nether");
	}
	
	/**
	 * Drops an item as a new player in the named world with the given permissions, and returns
	 * whether the plugin cancelled the drop.
	 */
	boolean cancelled(String world, String... permissions) throws Exception {
		return server.dropItem(new Player(new World(world), permissions));
	}
	
	@Test
	public void enableRegistersPermissionsAndProtectsFirstWorld() throws Exception {
		assertEquals(Set.of(new Permission("antidrop.allow"), new Permission("antidrop.admin")), server.getPluginManager().getPermissions());
		// Of the two server worlds, only the first, "world", is written as protected; "nether"
		// stays unlisted.
		assertEquals("{worlds.world: true}\n", Files.readString(plugins.getRoot().toPath().resolve("AntiDrop/config.yml")));
	}
	
	@Test
	public void dropIsCancelledInProtectedAndUnlistedWorldsWithoutAllow() throws Exception {
		assertTrue(server.dropItem(player));
		assertEquals(List.of("\u00a7cYou are not allowed to drop items"), player.messages);
		assertTrue(cancelled("nether"));
		assertFalse(cancelled("world", "antidrop.allow"));
	}
	
	@Test
	public void enableAndDisableSwitchTheRuleAndSurviveRestart() throws Exception {
		server.dispatchCommand(admin, "/antidrop disable");
		server.dispatchCommand(admin, "/antidrop enable end");
		assertTrue(admin.messages.get(0).endsWith("disabled for world \u00a7eworld"));
		assertFalse(cancelled("world"));
		// start builds a new Server on the same temporary folder, so these checks read the config
		// saved by the commands above.
		start();
		assertFalse(cancelled("world"));
		assertTrue(cancelled("end"));
	}
	
	@Test
	public void hintAndHelp() throws Exception {
		server.dispatchCommand(admin, "/antidrop");
		server.dispatchCommand(admin, "/antidrop help");
		assertEquals(3, admin.messages.size());
		assertTrue(admin.messages.get(0).contains("/antidrop help"));
		assertTrue(admin.messages.get(2).contains("[world]"));
	}
	
	@Test
	public void mistakesAreAnsweredAndChangeNothing() throws Exception {
		server.dispatchCommand(admin, "/antidrop on world");
		server.dispatchCommand(admin, "/antidrop enable a b");
		server.dispatchCommand(player, "/antidrop disable");
		List<String> console = new ArrayList<>();
		// A method reference to console::add serves as a CommandSender that is not a Player.
		server.dispatchCommand(console::add, "/antidrop disable");
		assertTrue(admin.messages.get(0).contains("Unknown argument"));
		assertTrue(admin.messages.get(1).contains("Too many arguments"));
		assertTrue(player.messages.get(0).endsWith("You do not have permission."));
		assertEquals(List.of("AntiDrop can only be used ingame."), console);
		assertTrue(cancelled("world"));
	}
}
