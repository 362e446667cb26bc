/*
 * Runs the plugin end to end through the test server, driving it only with typed lines. Each test
 * starts a new server in a new temporary folder, loads the plugin, and has Op join as an operator
 * and Nobody join with no nodes. Lines go to Server.handle as if typed. Results are read back from
 * three places: the messages each Player collected, the messages logged on the "Holy" logger, and
 * config.yml on disk. A reload builds a new plugin instance, so after one the plugin field still
 * holds the first instance.
 */
package panda.holy.main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {

	/**
	 * JUnit gives each test its own empty folder, so config.yml never carries over from an earlier
	 * test.
	 */
	@TempDir
	File folder;
	Server server;
	JavaPlugin plugin;
	/**
	 * Kept in a field because java.util.logging holds loggers only weakly; without it the logger
	 * and its filter could be collected before the plugin logs.
	 */
	Logger logger = Logger.getLogger("Holy");
	/**
	 * Every message logged through the filtered loggers, in order.
	 */
	List<String> log = new ArrayList<>();

	@BeforeEach
	void start() throws Exception {
		// Set before load so the enable message is caught; the filter returns what add returns,
		// true for a list, so records still print.
		logger.setFilter(record -> log.add(record.getMessage()));
		server = new Server(folder);
		plugin = server.load();
		// The op flag makes every permission check pass for Op, while Nobody joins with no nodes.
		server.handle("Op join op");
		server.handle("Nobody join");
	}

	/** Types a line as the player it names and returns what that player was sent. */
	String type(String line) {
		// Clearing first leaves only what this one line caused; the other players' lists keep
		// everything since they joined.
		Player player = server.getPlayer(line.split(" ")[0]);
		player.getMessages().clear();
		server.handle(line);
		return String.join("\n", player.getMessages());
	}

	void assertSent(String line, String expected) {
		String sent = type(line);
		// The sent text is the failure message, so a failed check shows what the player actually
		// got.
		assertTrue(sent.contains(expected), sent);
	}

	Path config() {
		return folder.toPath().resolve("plugins/Holy/config.yml");
	}

	void reloadWith(String from, String to) throws Exception {
		Files.writeString(config(), Files.readString(config()).replace(from, to));
		// The expected text is two messages that type joined with a newline.
		assertSent("Op /holy reload", "Player : Op Has Just Started A Safe Reload (Don't Move)\n\u00a7e[Holy]\u00a79 Reload Finished");
	}

	@Test
	void enableAndDisable() throws Exception {
		for (String node : new String[] {"holy.use", "holy.all", "holy.donator"}) {
			// Each add fails only when the name is already known, which shows enable added all
			// three nodes.
			assertThrows(IllegalArgumentException.class, () -> server.getPluginManager().addPermission(new Permission(node)));
		}
		assertTrue(log.get(0).startsWith("Enabled Holys Plugin!"));
		// The folder had no config.yml, so this is the defaults, written out during enable.
		assertEquals("version: '1.0'\nbuffs: true\nglobalevents: true\n", Files.readString(config()));
		plugin.onDisable();
		assertEquals("Disabled Holys Plugin", log.get(log.size() - 1));
	}

	@Test
	void help() {
		assertSent("Op /holy", "/holy help1 - Shows Help Menu 1");
		assertSent("Op /holy help1", "/holy feed - Fills Your Hunger Bar");
		assertSent("Op /holy help2", "/holy spy - Get Specific Data");
	}

	@Test
	void version() {
		assertSent("Nobody /holy version", "Current Version : 1.0 And");
	}

	@Test
	void spy() {
		// "nob" finds Nobody by prefix. The port is 49152 plus the players online at joining: only
		// Op was online, so 49153.
		assertSent("Op /holy spy nob", "Player : Nobody Is At The Location : Location[x=0.0, y=64.0, z=0.0] And Is Connected With The Address : localhost/127.0.0.1 With The Port : 49153 And Op Status Is : false");
		assertSent("Op /holy spy", "You Need To Add A Players Name!");
		assertSent("Op /holy spy Zed", "That Player Is Not Online!");
	}

	@Test
	void reloadTakesTheEditedConfig() throws Exception {
		// Catches the save and whitelist lines that the server's own logger writes during the
		// reload.
		Logger.getLogger("Server").setFilter(record -> log.add(record.getMessage()));
		reloadWith("buffs: true", "buffs: false");
		assertTrue(log.contains("Saved the players") && log.contains("Reloaded the whitelist"));
		// Nobody's list is never cleared in this test, so 2 counts every message Nobody got since
		// joining.
		assertEquals(2, server.getPlayer("Nobody").getMessages().size());
		assertTrue(log.contains("Disabled Holys Plugin"));
		// The reload built a new plugin instance, which read buffs: false from the edited file.
		assertSent("Op /holy buff speed", "Command Disabled!");
	}

	@Test
	void clearchat() {
		type("Op /holy clearchat");
		List<String> sent = server.getPlayer("Nobody").getMessages();
		// Nobody's list is never cleared, so all 257 entries come from joining and this command;
		// the notice is last, at index 256.
		assertEquals(257, sent.size());
		assertEquals("", sent.get(255));
		assertTrue(sent.get(256).endsWith("Player : Op Has Just Cleared Chat!"));
	}

	@Test
	void getlast() {
		server.handle("Op break stone");
		server.handle("Op place dirt");
		assertSent("Op /holy getlast broken", "Player : Op Has Just Broken STONE At : Location[x=0.0, y=64.0, z=0.0]");
		assertSent("Op /holy getlast placed", "Player : Op Has Just Placed DIRT At");
		assertSent("Op /holy getlast", "You Need To Add The Argument");
	}

	@Test
	void heal() {
		Player op = server.getPlayer("Op");
		op.setHealth(5);
		type("Op /holy heal");
		assertEquals(20, op.getHealth());
	}

	@Test
	void buff() {
		Player op = server.getPlayer("Op");
		type("Op /holy buff speed");
		// Op starts at 20 health, so the speed buff cost 2.
		assertEquals(18, op.getHealth());
		assertTrue(op.hasPotionEffect(PotionEffectType.SPEED) && op.hasPotionEffect(PotionEffectType.WEAKNESS) && op.hasPotionEffect(PotionEffectType.HUNGER));
		// Donor has the donator node but not op, so this checks that the node alone is enough.
		server.handle("Donor join holy.donator");
		type("Donor /holy buff strength");
		assertTrue(server.getPlayer("Donor").hasPotionEffect(PotionEffectType.INCREASE_DAMAGE) && server.getPlayer("Donor").hasPotionEffect(PotionEffectType.SLOW));
	}

	@Test
	void buffRefusals() {
		assertSent("Op /holy buff", "You Need To Add A Paramater");
		type("Op /holy buff speed");
		assertSent("Op /holy buff strength", "You All Ready Have One Of The Buffs");
		assertFalse(server.getPlayer("Op").hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
	}

	@Test
	void dieAndDeathNotice() {
		// Dying by one's own command passes no killer, so the notice prints null.
		assertSent("Op /holy die", "You Have Been Killed By : null");
		assertEquals(0, server.getPlayer("Op").getHealth());
		// Nobody dies with Op as killer, and assertSent reads Nobody's messages because Nobody is
		// the first word.
		assertSent("Nobody death Op", "You Have Been Killed By : Op");
	}

	@Test
	void feed() {
		Player op = server.getPlayer("Op");
		op.setFoodLevel(3);
		type("Op /holy feed");
		assertEquals(20, op.getFoodLevel());
	}

	@Test
	void activityLog() {
		// The kick also removes Nobody through a quit event, which gives "Nobody Has Just Left".
		for (String line : new String[] {"Op chat hello there", "Op interact torch", "Op interactentity Nobody", "Op teleport 17 70 -23", "Op break stone", "Op place dirt", "Nobody kick Too loud"}) {
			server.handle(line);
		}
		String logged = String.join("\n", log);
		for (String line : new String[] {"Op Has Just Joined", "Said In Chat : hello there", "Interacted With : TORCH", "Entity : Nobody", "Teleported To : Location[x=17.0, y=70.0, z=-23.0]", "Broken STONE", "Placed DIRT", "Kicked For : Too loud", "Nobody Has Just Left"}) {
			assertTrue(logged.contains(line), line);
		}
	}

	@Test
	void globaleventsFalseSilencesEveryWatcher() throws Exception {
		// Broken before the reload, so the static last-broken record holds STONE going in.
		server.handle("Op break stone");
		reloadWith("globalevents: true", "globalevents: false");
		// Drops what the reload itself logged, so only the lines below count.
		log.clear();
		for (String line : new String[] {"Op chat hi", "Op interact torch", "Op interactentity Nobody", "Op teleport 1 2 3", "Op break dirt", "Op place dirt", "Nobody kick x", "Zed join", "Zed quit"}) {
			server.handle(line);
		}
		// Op dies with no killer; the empty result shows the death notice is off too.
		assertEquals("", type("Op death"));
		assertEquals(List.of(), log);
		// The static field outlived the old plugin instance, and the later dirt break did not
		// overwrite it.
		assertTrue(Plugin.lastbrokenblock.contains("Broken STONE"));
	}

	@Test
	void refusals() {
		// Nobody has no nodes, so each command is refused and health stays at 20.
		assertSent("Nobody /holy spy Op", "You Do Not Have The Permission Node : holy.all");
		assertSent("Nobody /holy die", "You Do Not Have The Permission Node : holy.use");
		assertSent("Nobody /holy buff speed", "You Dont Have The Permission Node : holy.donator");
		assertEquals(20, server.getPlayer("Nobody").getHealth());
		List<String> console = new ArrayList<>();
		// A lambda serves as the sender since CommandSender has one method; the line has no slash
		// because dispatchCommand takes the bare command.
		server.dispatchCommand(console::add, "holy heal");
		// The exact list also shows that no usage line followed the refusal.
		assertEquals(List.of("\u00a7e[Holy]\u00a7c Only A Player Can Use This Command!"), console);
	}

	@Test
	void unknownSubcommandSendsNothingAndNoUsageLine() {
		// An unknown subcommand sends nothing at all.
		assertEquals("", type("Op /holy frob"));
		assertFalse(type("Op /holy heal").contains("/holy [subcommand]"));
	}
}
