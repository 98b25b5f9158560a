// Stand-in for the server's API: a plugin.
package org.bukkit.plugin;

public interface Plugin {
	void saveResource(String resourcePath, boolean replace);
}
