// Stand-in for Bukkit's Block: a block of the given material.
package org.bukkit.block;

import org.bukkit.Material;

public record Block(Material type) {

	public Material getType() {
		return type;
	}
}
