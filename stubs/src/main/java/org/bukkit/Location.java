// Stand-in for Bukkit's Location: a point in the one world of the stand-in server.
package org.bukkit;

public record Location(double x, double y, double z) {
}
