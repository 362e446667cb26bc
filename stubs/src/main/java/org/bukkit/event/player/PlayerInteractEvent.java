// Stand-in for Bukkit's PlayerInteractEvent: a player clicks with an item in hand.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {

	private final Material material;

	public PlayerInteractEvent(Player player, Material material) {
		super(player);
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}
}
