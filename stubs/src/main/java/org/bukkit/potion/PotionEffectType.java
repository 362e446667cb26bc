// Stand-in for Bukkit's PotionEffectType: the effects that the buffs use.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, INCREASE_DAMAGE, WEAKNESS, HUNGER
}
