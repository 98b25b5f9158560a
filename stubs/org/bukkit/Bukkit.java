// Stand-in for the server's API: static access to the running server, its players and its worlds.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;
	static final Map<String, Server.OnlinePlayer> players = new LinkedHashMap<>();
	static final List<World> worlds = new ArrayList<>();

	public static Server getServer() {
		return server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public static List<World> getWorlds() {
		return worlds;
	}
}
