// Stand-in for Bukkit's Entity: a thing in the world a player can right-click.
package org.bukkit.entity;

public interface Entity {
}
