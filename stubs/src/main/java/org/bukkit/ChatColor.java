// Stand-in for Bukkit's ChatColor: a colour prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), BLUE('9'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
