// Stand-in for Bukkit's Material: a few of the materials of blocks and items.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, GRASS_BLOCK, OAK_LOG, OAK_PLANKS, COBBLESTONE, SAND, GLASS, TORCH, DIAMOND_SWORD
}
