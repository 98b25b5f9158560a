// Stand-in for the game server, which no registry serves: main loads the plugin and runs its console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public interface Server {
	PluginManager getPluginManager();

	/** The worlds are the arguments; the README lists the console lines. */
	static void main(String[] args) throws Exception {
		Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		List<Listener> listeners = new ArrayList<>();
		Bukkit.server = () -> (listener, plugin) -> listeners.add(listener);
		Bukkit.players.clear();
		Bukkit.worlds.clear();
		for (String name : args.length > 0 ? args : new String[] {"world"}) {
			Bukkit.worlds.add(() -> name);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File("plugins", description.get("name")));
		plugin.onEnable();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				System.out.println("[CONSOLE] " + message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		for (Scanner input = new Scanner(System.in, "UTF-8"); input.hasNextLine();) {
			String line = input.nextLine().trim();
			String[] words = line.split(" +", 3);
			OnlinePlayer player = words.length == 3 ? Bukkit.players.get(words[1]) : null;
			boolean chat = player != null && words[0].equals("chat");
			Object event = null;
			if (words.length == 3 && words[0].equals("join")) {
				player = new OnlinePlayer(words[1], Arrays.asList(words[2].split(" +")));
				Bukkit.players.put(words[1], player);
				event = new PlayerJoinEvent(player);
			} else if (chat && !words[2].startsWith("/")) {
				event = new AsyncPlayerChatEvent(player);
			} else if (!line.isEmpty()) {
				CommandSender sender = chat ? player : console;
				String[] command = (chat ? words[2].substring(1) : line).split(" +");
				// Every line reaches the plugin whatever its label, and false prints "Unknown
				// command."; Bukkit routes only declared commands and answers false with the
				// command's usage.
				if (!plugin.onCommand(sender, new Command(command[0]) {}, command[0], Arrays.copyOfRange(command, 1, command.length))) {
					sender.sendMessage("Unknown command.");
				}
			}
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					// Handlers run in reflection order with no priorities, unlike Bukkit, which
					// orders them by EventPriority.
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
						method.invoke(listener, event);
					}
				}
			}
			if (event instanceof AsyncPlayerChatEvent) {
				System.out.println("<" + player.displayName + "> " + words[2]);
			}
		}
		plugin.onDisable();
	}

	/** A player that joined on the console: its world, then its permissions. */
	final class OnlinePlayer implements Player {
		private final String name;
		private final List<String> worldAndPermissions;
		String displayName;

		OnlinePlayer(String name, List<String> worldAndPermissions) {
			this.name = name;
			this.worldAndPermissions = worldAndPermissions;
			this.displayName = name;
		}

		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		public World getWorld() {
			return () -> worldAndPermissions.get(0);
		}

		public String getName() {
			return name;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			// Only permissions listed after the world count; Bukkit also grants permission
			// defaults, such as to operators.
			return worldAndPermissions.indexOf(permission) > 0;
		}
	}
}
