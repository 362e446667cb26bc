// Stand-in for Bukkit's PotionEffect: an effect, its length in ticks and its amplifier.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
}
