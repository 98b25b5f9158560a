// Stand-in for the server's API: a player online in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	World getWorld();

	String getName();

	void setDisplayName(String name);
}
