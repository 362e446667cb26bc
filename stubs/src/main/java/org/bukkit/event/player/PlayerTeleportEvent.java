// Stand-in for Bukkit's PlayerTeleportEvent: a player is about to be moved; the player is still where they were.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {

	private final Location to;

	public PlayerTeleportEvent(Player player, Location to) {
		super(player);
		this.to = to;
	}

	public Location getTo() {
		return to;
	}
}
