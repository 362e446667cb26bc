// Stand-in for Bukkit's JavaPlugin: the base of a plugin, with its server, logger and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	private final Server server = Bukkit.getServer();
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	public void init(String name, File dataFolder) {
		this.dataFolder = dataFolder;
		// A plain logger named after the plugin, unlike Bukkit's plugin logger, which puts the
		// plugin's name in brackets before each message.
		logger = Logger.getLogger(name);
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
