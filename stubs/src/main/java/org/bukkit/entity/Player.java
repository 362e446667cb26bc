// Stand-in for Bukkit's Player: a player on the stand-in server, who prints what is sent to them
// and what happens to them on standard output.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements Entity, CommandSender {

	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final InetSocketAddress address;
	private final List<String> messages = new ArrayList<>();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private Location location = new Location(0, 64, 0);
	private double health = 20;
	private int foodLevel = 20;
	private Player killer;

	public Player(String name, boolean op, Set<String> permissions) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
		// The port is 49152 plus the players already online, on the loopback address; Bukkit gives
		// the address of the real connection.
		address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 49152 + Bukkit.getOnlinePlayers().size());
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public boolean isOp() {
		return op;
	}

	public boolean isOnline() {
		return Bukkit.getOnlinePlayers().contains(this);
	}

	/**
	 * Ops pass every check and others only the nodes they joined with; Bukkit also applies each
	 * permission's declared default.
	 */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public Location getLocation() {
		return location;
	}

	public Player getKiller() {
		return killer;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
		System.out.println(name + "'s health is now " + health);
		if (health == 0) {
			Bukkit.getServer().getPluginManager().callEvent(new PlayerDeathEvent(this));
		}
	}

	public void damage(double amount) {
		setHealth(Math.max(0, health - amount));
	}

	public void damage(double amount, Player source) {
		killer = source;
		damage(amount);
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
		System.out.println(name + "'s food level is now " + foodLevel);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.type(), effect);
		System.out.println(name + " now has " + effect);
	}

	public void teleport(Location to) {
		Bukkit.getServer().getPluginManager().callEvent(new PlayerTeleportEvent(this, to));
		location = to;
	}

	public String toString() {
		return name;
	}
}
