// Stand-in for Bukkit's static access to the running server, which is the stand-in Server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static List<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static void savePlayers() {
		server.savePlayers();
	}

	public static void reloadWhitelist() {
		server.reloadWhitelist();
	}

	public static void reload() {
		server.reload();
	}
}
