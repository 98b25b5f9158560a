// Stand-in for the server's API: what a configuration answers, as used for another's defaults.
package org.bukkit.configuration;

public interface Configuration {
	String getString(String path);

	boolean contains(String path);
}
