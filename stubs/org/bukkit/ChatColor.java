// Stand-in for the server's API: the chat colour codes the plugin uses.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	BLUE('9'), LIGHT_PURPLE('d'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}

	/** altColorChar and a colour or format code become the section sign and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?i)([0-9a-fk-or])", "\u00a7$1");
	}
}
