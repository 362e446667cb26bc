// Stand-in for the Minecraft server that hosts the plugin: it loads the plugin that plugin.yml
// names, hands it commands and fires its events. Its main is the start: it reads typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final List<Player> players = new ArrayList<>();
	private final Logger logger = Logger.getLogger("Server");
	private PluginManager pm = new PluginManager();
	private Map<String, Object> description;
	private JavaPlugin plugin;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	public Player getPlayer(String name) {
		Player found = null;
		for (Player p : players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || p.getName().length() < found.getName().length())) {
				found = p;
			}
		}
		return found;
	}

	public PluginManager getPluginManager() {
		return pm;
	}

	public JavaPlugin load() throws ReflectiveOperationException {
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name));
		plugin.onEnable();
		return plugin;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Finds a command only by its plugin.yml key, not by its aliases as Bukkit does.
		Map<?, ?> command = (Map<?, ?>) ((Map<?, ?>) description.get("commands")).get(words[0].toLowerCase());
		if (command == null) {
			return false;
		}
		if (!plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// The usage is sent as it stands, with no check for a missing or empty one; Bukkit
			// skips an empty usage and puts the label in place of <command>.
			sender.sendMessage((String) command.get("usage"));
		}
		return true;
	}

	public void savePlayers() {
		// Only logs a line; Bukkit writes the players' data to disk.
		logger.info("Saved the players");
	}

	public void reloadWhitelist() {
		logger.info("Reloaded the whitelist");
	}

	public void reload() {
		plugin.onDisable();
		pm = new PluginManager();
		try {
			load();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Carries out one typed line of the start, as the README lists them. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		Player p = players.stream().filter(x -> x.getName().equalsIgnoreCase(words[0])).findFirst().orElse(null);
		String action = words.length > 1 && (p != null || words[1].equals("join")) ? words[1] : "";
		String rest = words.length > 2 ? line.trim().split("\\s+", 3)[2] : "";
		switch (action) {
			case "join" -> {
				Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(2, words.length));
				p = new Player(words[0], permissions.remove("op"), permissions);
				players.add(p);
				pm.callEvent(new PlayerJoinEvent(p));
			}
			case "chat" -> pm.callEvent(new PlayerChatEvent(p, rest));
			case "break" -> pm.callEvent(new BlockBreakEvent(new Block(Material.valueOf(rest.toUpperCase())), p));
			case "place" -> pm.callEvent(new BlockPlaceEvent(new Block(Material.valueOf(rest.toUpperCase())), p));
			case "interact" -> pm.callEvent(new PlayerInteractEvent(p, Material.valueOf(rest.toUpperCase())));
			case "interactentity" -> pm.callEvent(new PlayerInteractEntityEvent(p, getPlayer(rest)));
			case "teleport" -> p.teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			case "kick" -> {
				pm.callEvent(new PlayerKickEvent(p, rest));
				quit(p);
			}
			case "quit" -> quit(p);
			case "death" -> p.damage(p.getHealth(), words.length > 2 ? getPlayer(words[2]) : null);
			default -> {
				if (!action.startsWith("/") || !dispatchCommand(p, line.trim().split("\\s+", 2)[1].substring(1))) {
					System.out.println("Not known: " + line);
				}
			}
		}
	}

	private void quit(Player p) {
		pm.callEvent(new PlayerQuitEvent(p));
		players.remove(p);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server(new File("."));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				System.out.println("Not known: " + line + " (" + e + ")");
			}
		}
		server.plugin.onDisable();
	}
}
