/*
 * A Bukkit plugin that answers the /holy command and logs player activity. onEnable registers
 * three permission nodes and registers this same object as the event listener, then writes the
 * default config. onCommand matches the first argument to a handler method. Most handlers check
 * holy.all, holy.use or holy.donator before acting and reply to the sender. The listeners log
 * activity unless the config value globalevents is exactly "false". The break and place listeners
 * also store a text line in two static fields, which getlast reads back.
 */
package panda.holy.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Plugin extends JavaPlugin implements Listener {
	
	/**
	 * Static, so every instance shares it. It holds "None" until the first logged break event and
	 * then only the most recent one. The config switch globalevents also controls whether it is
	 * updated.
	 */
	public static String lastbrokenblock = "None";
	public static String lastplacedblock = "None";
	
	/**
	 * The handlers check permissions by these same strings, so a name changed here must also
	 * change in every hasPermission call.
	 */
	public Permission all = new Permission("holy.all");
	public Permission use = new Permission("holy.use");
	public Permission donator = new Permission("holy.donator");
    
	/**
	 * A field initializer runs during construction, so this manager is fetched before onEnable
	 * uses it.
	 */
	public PluginManager pm = getServer().getPluginManager();
	
	public void onEnable() {
		pm.addPermission(use);
        pm.addPermission(all);
        pm.addPermission(donator);
     // Passing this as both listener and owning plugin wires up every @EventHandler method of this
     // class.
     pm.registerEvents(this, this);
        getLogger().info("Enabled Holys Plugin! http://www.video-channel.example/ Please Subscribe And Checkout The Spigot Page For More Infomation Such As Updates And Stuff http://www.plugin-forum.example/threads/fun-plugin/");
        // copyDefaults(true) followed by saveConfig fills in keys missing from config.yml from the
        // bundled defaults. Keys such as version, buffs and globalevents then have values to read.
        getConfig().options().copyDefaults(true);
        saveConfig();
	}
	
	public void onDisable() {
		getLogger().info("Disabled Holys Plugin");
	}
	
	 /**
	  * Non-player senders are turned away before anything else. Subcommand names are compared
	  * case-insensitively, so "/holy HEAL" reaches heal. The names are distinct, so at most one
	  * handler runs even without else. An unknown subcommand does nothing and still returns true,
	  * so Bukkit never prints a usage message.
	  */
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " Only A Player Can Use This Command!");
				return true;
			}
			Player player = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("holy")) {
				// Returning here keeps args[0] from being read on an empty array.
				if (args.length == 0) {
					holy(player);
					return true;
				}
				if (args[0].equalsIgnoreCase("version")) {
					version(player, args);
				}
				if (args[0].equalsIgnoreCase("spy")) {
					spy(player, args);
				}
				if (args[0].equalsIgnoreCase("help2")) {
					help2(player);
				}
				if (args[0].equalsIgnoreCase("help1")) {
					help1(player);
				}
				if (args[0].equalsIgnoreCase("reload")) {
					reload(player);
				}
				if (args[0].equalsIgnoreCase("clearchat")) {
					cc(player);
				}
				if (args[0].equalsIgnoreCase("getLast")) {
					getlast(player, args);
				}
				if (args[0].equalsIgnoreCase("heal")) {
					heal(player);
				}
				if (args[0].equalsIgnoreCase("buff")) {
					buff(player, args);
				}
				if (args[0].equalsIgnoreCase("die")) {
					die(player);
				}
				if (args[0].equalsIgnoreCase("feed")) {
					feed(player);
				}
			}
			return true;
	 }
	 
	 /**
	  * Without holy.all this does nothing and sends no message. Players are warned first. Player
	  * data is saved and the whitelist reloaded before Bukkit.reload. The closing message goes to
	  * whoever is online once reload returns.
	  */
	 public void reload(Player player) {
		 if (player.hasPermission("holy.all")) {
			 for (Player p : Bukkit.getOnlinePlayers()) {
			 p.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + "Player : " + player.getName() + " Has Just Started A Safe Reload (Don't Move)");
			 }
			 Bukkit.savePlayers();
			 Bukkit.reloadWhitelist();
			 Bukkit.reload();
			 for (Player p : Bukkit.getOnlinePlayers()) {
			 p.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " Reload Finished (You May Move Now)");
			 }
		 }
	 }
	 
	 /**
	  * No permission check. The version is read from the config on each call, so a missing key
	  * prints as "null".
	  */
	 public void version(Player player, String[] args) {
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + "Current Version : " + getConfig().getString("version") + " And Is Created By Sam Sample And Was Downloaded From The Page : " + "http://www.plugin-forum.example/threads/fun-plugin/");
	 }
	 
	 public void buff(Player player, String[] args) {
		 // This argument check runs before the buffs switch, so a missing argument is reported
		 // even when the feature is off.
		 if (args.length < 2 || args[1].length() == 0) {
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Need To Add A Paramater <Speed, Strength");
			 return;
		 }
		 // Enabled only when the config value is exactly the string "true". Any other value, or a
		 // missing key, takes the disabled branch.
		 if ("true".equals(getConfig().getString("buffs"))) {
           // Any one of the five effects either buff grants blocks a new buff. The two buffs
           // therefore cannot stack, and neither can be renewed while its effects last.
           if (player.hasPotionEffect(PotionEffectType.SPEED) || player.hasPotionEffect(PotionEffectType.WEAKNESS) || player.hasPotionEffect(PotionEffectType.HUNGER) || player.hasPotionEffect(PotionEffectType.SLOW) || player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
        	   player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You All Ready Have One Of The Buffs Or Potion Effects!");
        	   return;
           }
           if (player.hasPermission("holy.donator")) {
        	   // Each buff costs 2.0 damage (one heart). Each of its three effects lasts 1000
        	   // ticks, which is 50 seconds at 20 ticks per second, at amplifier 1 (level II). A
        	   // donator who gives any argument other than speed or strength gets no reply.
        	   if (args[1].equalsIgnoreCase("speed")) {
        		   player.damage(2.0);
        		   player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000, 1));
        		   player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 1000, 1));
        		   player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 1000, 1));
        	   }
        	   if (args[1].equalsIgnoreCase("strength")) {
        		   player.damage(2.0);
        		   player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000, 1));
        		   player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, 1));
        		   player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 1000, 1));
        	   }
           } else {
        	   player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Dont Have The Permission Node : holy.donator");
           }
		 } else {
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " Command Disabled!");
		 }
	 }
	 
	 /**
	  * Needs holy.all and a second argument naming the target. The reply shows the target's
	  * location, remote IP, port and operator status.
	  */
	 public void spy(Player player, String[] args) {
		 if (player.hasPermission("holy.all")) {
			 if (args.length < 2 || args[1].length() == 0) {
				 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " You Need To Add A Players Name!");
				 return;
			 }
			 Player p = getServer().getPlayer(args[1]);
			 if (p != null && p.isOnline()) {
				 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " Player : " + p.getName() + " Is At The Location : " + p.getLocation() + " And Is Connected With The Address : " + p.getAddress().getAddress() + " With The Port : " + p.getAddress().getPort() + " And Op Status Is : " + p.isOp());
			 } else {
				 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " That Player Is Not Online!");
			 }
		 } else {
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Do Not Have The Permission Node : holy.all");
		 }
	 }
	 
	 /**
	  * Only the holy.all check lives here; clearchat does the work for every online player.
	  */
	 public void cc(Player player) {
		 if (player.hasPermission("holy.all")) {
			 clearchat(player);
		 } else {
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.all");
		 }
	 }
	 
	 /**
	  * Replies with the stored text from the break or place listener. An argument other than
	  * broken or placed gets no reply.
	  */
	 public void getlast(Player player, String[] args) {
		 if (player.hasPermission("holy.all")) {
			 if (args.length < 2 || args[1].length() == 0) {
				 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Need To Add The Argument : Placed Or Broken");
				 return;
			 }
			 if (args[1].equalsIgnoreCase("broken")) {
				 player.sendMessage(ChatColor.YELLOW + "[Holy] " + ChatColor.RED + lastbrokenblock);
			 }
			 if (args[1].equalsIgnoreCase("placed")) {
				 player.sendMessage(ChatColor.YELLOW + "[Holy] " + ChatColor.RED + lastplacedblock);
			 } 
		 } else {
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.all");
		 }
	 }
	 
	 public void heal(Player player) {
		 if (player.hasPermission("holy.all")) {
			 // 20.0 is ten hearts, the default maximum health.
			 player.setHealth(20.0);
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Have Been Healed!");
		 } else {
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.all");
		 }
	 }
	 
	 /**
	  * Needs only holy.use. Setting health to 0.0 kills the player, which also fires the death
	  * event handled below.
	  */
	 public void die(Player player) {
		 if (player.hasPermission("holy.use")) {
			 player.setHealth(0.0);
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Killed Yourself In The Most Horrible Way!");
		 } else {
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.use");
		 }
	 }
	 
	 public void feed(Player player) {
		 if (player.hasPermission("holy.use")) {
			 // 20 is a full hunger bar. Saturation is left unchanged.
			 player.setFoodLevel(20);
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Have Filled Your Apitite");
		 } else {
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.use");
		 }
	 }
	 
	 /**
	  * The help pages check no permission, so they list commands the reader may not be allowed to
	  * run.
	  */
	 public void help1(Player player) {
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy feed - Fills Your Hunger Bar");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy heal - Fills Your Health Bar");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy die - You Comit Suicide");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy getlast <placed | broken> - Shows Last Broken Or Placed Block");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy clearchat - Clears The Chat");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
	 }
	 
	 public void help2(Player player) {
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy spy - Get Specific Data");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy reload - Reloads The Entire Server Safely");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy buff <Speed | Strength> - Gives You Potion Effects");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
	 }
	 
	 public void holy(Player player) {
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy help1 - Shows Help Menu 1");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy help2 - Shows Help Menu 2");
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
	 }
	 
	 /**
	  * Each listener returns early only when globalevents is exactly "false". Any other value, or
	  * a missing key, keeps logging on.
	  */
	 @EventHandler
	 public void EntityInteractionWatcher(PlayerInteractEntityEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 }
		// The entity is added to the message through its string form.
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Interacted With The Entity : " + e.getRightClicked());
	 }
	 
	 @EventHandler
	 public void InteractionWatcher(PlayerInteractEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 } 
		// getMaterial gives the material of the item in hand for the interaction.
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Interacted With : " + e.getMaterial());
	 }
	 
	 @EventHandler
	 public void DisconnectWatcher(PlayerKickEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 } 
		 // The kick reason is logged as the event carries it.
		 getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Been Kicked For : " + e.getReason());
	 }
	 
	 @EventHandler
	 public void QuitWatcher(PlayerQuitEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 } 
		 // getAddress is the socket address, so the log line shows IP and port together.
		 getLogger().info("The Player : " + e.getPlayer().getName() + " Has Just Left The Server With The IP Address : " + e.getPlayer().getAddress());
	 }
	 
	 @EventHandler
	 public void ConnectionWatcher(PlayerJoinEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 } 
		 getLogger().info("The Player : " + e.getPlayer().getName() + " Has Just Joined The Server With The IP Address : " + e.getPlayer().getAddress());
	 }
	 
	 @EventHandler
	 public void ChatWatcher(PlayerChatEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 } 
		 // Logs each chat message's full text under the sender's name.
		 getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Said In Chat : " + e.getMessage());
	 }
	 
	 @EventHandler
	 public void BlockBreakWatcher(BlockBreakEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 } 
		 Player p = e.getPlayer();
		 // The location recorded is the player's, not the broken block's. The same text is built
		 // twice: once to store for getlast and once to log.
		 lastbrokenblock = ("Player : " + p.getName() + " Has Just Broken " + e.getBlock().getType() + " At : " + p.getLocation());
		 getLogger().info("Player : " + p.getName() + " Has Just Broken " + e.getBlock().getType() + " At : " + p.getLocation());
	 }
	 
	 @EventHandler
	 public void BlockPlaceWatcher(BlockPlaceEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 } 
		 Player p = e.getPlayer();
		 // Like the break listener, this records the player's location and overwrites the previous
		 // placed-block text.
		 lastplacedblock = ("Player : " + p.getName() + " Has Just Placed " + e.getBlockPlaced().getType() + " At : " + p.getLocation());
		 getLogger().info("Player : " + p.getName() + " Has Just Placed " + e.getBlockPlaced().getType() + " At : " + p.getLocation());
	 }
	 
	 @EventHandler
	 public void onPlayerTeleport(PlayerTeleportEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 } 
		 // getTo is the destination location of the teleport.
		 getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Teleported To : " + e.getTo());
	 }
	 
	 @EventHandler
	 public void onDeathEvent(PlayerDeathEvent e) {
		 if ("false".equals(getConfig().getString("globalevents"))) {
			 return;
		 } 
		 // The message goes to the dead player. getKiller returns null when no player made the
		 // kill, and it then prints as "null".
		 e.getEntity().getPlayer().sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Have Been Killed By : " + e.getEntity().getKiller());
	 }
	 
	 /**
	  * The loop runs i from 0 to 255 inclusive, so every online player gets 256 blank lines and
	  * then a notice naming who cleared the chat.
	  */
	 public void clearchat(Player player) {
		 for (Player clear : Bukkit.getOnlinePlayers()) {
				// push earlier messages out of view with blank lines
				for (int i = 0; i <= 255; i++) {
					clear.sendMessage("");
				}
			clear.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " Player : " + player.getName() + " Has Just Cleared Chat!");
		 }
	 }

}
