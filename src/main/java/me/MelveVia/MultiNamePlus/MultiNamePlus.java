/*
 * Keeps a nickname for each player in each world in PlayerNames.yml inside the plugin's data
 * folder, stored under the path "<uuid>.<world name>". The file is loaded lazily through
 * getPlayerNames, and each change is written back at once with savePlayerNames. Enabling, joining
 * and chatting fill in a missing entry with the player's real name, while the /mnp nick command
 * overwrites entries. On each chat message the stored nick for the player's current world, with
 * '&' colour codes translated, becomes their display name. The command and event handlers that
 * touch the shared configuration are synchronized on the plugin instance.
 */
package me.MelveVia.MultiNamePlus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class MultiNamePlus extends JavaPlugin implements Listener{
		private FileConfiguration playerNames = null;
		private Plugin plugin = this;
	    private File playerNamesFile = null;
	    /**
	     * Chat prefix for plugin messages; text after it is blue, which is why messages re-append
	     * BLUE after a coloured nick.
	     */
	    private String prefix = ChatColor.LIGHT_PURPLE + "[MNP] " + ChatColor.BLUE;
	    /**
	     * Binds the file on first use, then replaces the in-memory configuration with the file's
	     * contents, using the bundled PlayerNames.yml, if present, as defaults.
	     */
	    public void reloadPlayerNames() {
	        if (playerNamesFile == null) {
	        playerNamesFile = new File(getDataFolder(), "PlayerNames.yml");
	    }
        playerNames = YamlConfiguration.loadConfiguration(playerNamesFile);
	 
        // Look for defaults in the jar
        InputStream defConfigStream = getResource("PlayerNames.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            playerNames.setDefaults(defConfig);
        }
    }
    /**
     * Lazy accessor; every other member reads the configuration through here so it is loaded
     * before first use.
     */
    public FileConfiguration getPlayerNames() {
        if (playerNames == null) {
            reloadPlayerNames();
        }
        return playerNames;
    }
    public void savePlayerNames() {
        // Nothing has been loaded or bound yet, so there is nothing to write.
        if (playerNames == null || playerNamesFile == null) {
            return;
        }
        try {
            getPlayerNames().save(playerNamesFile);
        } catch (IOException ex) {
            getLogger().log(Level.SEVERE, "Could not save config to " + playerNamesFile, ex);
        }
    }
    public void saveDefaultPlayerNames() {
        if (playerNamesFile == null) {
            playerNamesFile = new File(getDataFolder(), "PlayerNames.yml");
        }
        if (!playerNamesFile.exists()) {
        	getLogger().info("PlayerNames.yml does not exist, creating a new one!");
            // false means an existing file is never overwritten; this only runs when the file is
            // absent anyway.
            this.plugin.saveResource("PlayerNames.yml", false);
             
        }
    }
	public synchronized void onEnable(){
		    getLogger().info("MultiNamePlus has been enabled!");
			Bukkit.getServer().getPluginManager().registerEvents(this, this);
			saveDefaultPlayerNames();
            // Covers players already online when the plugin is enabled, who get no join event: a
            // missing entry for their current world is seeded with their real name.
            for (Player player: Bukkit.getOnlinePlayers()) {
            	try {
        			// getString returns null for a missing path, so toString throws and the catch
        			// branch fills the entry.
        			getPlayerNames().getString(player.getUniqueId() + "." + player.getWorld().getName()).toString();
        		}catch(NullPointerException e){
        			getPlayerNames().set(player.getUniqueId() + "." + player.getWorld().getName(), player.getName());
        			savePlayerNames();
        		}
            }
		}
		public void onDisable(){
			getLogger().info("MultiNamePlus has been disabled!");
		}
		public synchronized boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if(cmd.getName().equalsIgnoreCase("MNP")) {
				if(args.length > 0) {
					if(args[0].equalsIgnoreCase("nick")) {
						// Four arguments: nick <player> <nick> <world>, admin only. The target
						// must be online; the name match ignores case, and no message is sent when
						// nobody matches.
						if(args.length == 4) {
							if(sender.hasPermission("mnp.admin")) {
								for(Player player : Bukkit.getOnlinePlayers()) {
									String real = args[1];
									String nick = args[2];
									String world = args[3];
	                                if(player.getName().equalsIgnoreCase(real)) {
	                                	getPlayerNames().set(player.getUniqueId() + "." + world, nick);
	                                	savePlayerNames();
            							// The nick is stored raw with '&' codes; translation here
            							// only affects the confirmation messages.
            							nick = ChatColor.translateAlternateColorCodes('&', nick);
										player.sendMessage(prefix + "Your nickname has been changed to '" + nick + ChatColor.BLUE + "' in the world '" + world + "'.");
										sender.sendMessage(prefix + "You have changed " + real + "'s nick name to '" + nick + ChatColor.BLUE + "' in world '" + world + "'.");
                                	}
								}
							}else {
								sender.sendMessage(prefix + "You don't have permission to do that! (mnp.admin)");
							}
						}else if(args.length == 3) {
							if(sender.hasPermission("mnp.nick") || sender.hasPermission("mnp.admin")) {
							    if(sender instanceof Player) {
							    	String nick = args[1] + ChatColor.WHITE;
							    	String world = args[2];
								    getPlayerNames().set(((Player)sender).getUniqueId() + "." + world, nick);
								    savePlayerNames();
            						nick = ChatColor.translateAlternateColorCodes('&', nick);
								    sender.sendMessage(prefix + "Your nickname has been changed to '" + nick +  ChatColor.BLUE+ "' in the world '" + world + "'.");
							    }else {
								    sender.sendMessage("Only players can run that command");
							    }
							}else {
								sender.sendMessage(prefix + "You don't have permission to do that! (mnp.nick)");
							}
						}else {
							sender.sendMessage(prefix + "Invalud number of arguments");
						}
					}else if(args[0].equalsIgnoreCase("info")) {
						if(args.length == 1) {
                            sender.sendMessage(prefix + "Name: MultiNamePlus\nVersion: 1.1\nAuthor: ExampleAuthor");
						}else {
							sender.sendMessage(prefix + "Too many arguments!");
						}
					}else if(args[0].equalsIgnoreCase("help")) {
						if(args.length == 1) {
                        sender.sendMessage(prefix + "/MNP nick <PlayerName> [NickName] [World]");
						}else {
							sender.sendMessage(prefix + "Too many arguments!");
						}
					}else {
						sender.sendMessage(prefix + "Unknown command. Type '/mnp help' for help.");
					}
				}else {
					sender.sendMessage(prefix + "Not enough arguments!");
				}
				// Any /mnp call counts as handled so the server does not also print the usage
				// text; other commands return false.
				return true;
			}
	        return false;
			
		}
        @EventHandler
        public synchronized void onPlayerJoin(PlayerJoinEvent event) {
        	String playeruuid = String.valueOf(event.getPlayer().getUniqueId());
        	// First join: the player has no section yet, so every loaded world gets their real
        	// name and the file is saved once.
        	if(!getPlayerNames().contains(playeruuid)) {
        		for (World w : Bukkit.getWorlds()) {
	            String name = w.getName();
	        	getPlayerNames().set(playeruuid + "." + name, event.getPlayer().getName());
        		}
        	savePlayerNames();
        	}
        	// Also fills the current world if it was added after the player's section was created.
        	try {
        		getPlayerNames().getString(event.getPlayer().getUniqueId() + "." + event.getPlayer().getWorld().getName()).toString();
        	}catch(NullPointerException e){
        		getPlayerNames().set(event.getPlayer().getUniqueId() + "." + event.getPlayer().getWorld().getName(), event.getPlayer().getName());
        		savePlayerNames();
        	}
        }
        @EventHandler
    	public synchronized void onPlayerChat(AsyncPlayerChatEvent event) {
    		Player player = event.getPlayer();
    		String world = player.getWorld().getName();
    		String uuid = String.valueOf(player.getUniqueId());
    		try {
    			String nick = getPlayerNames().getString(uuid + "." + world);
    			nick = ChatColor.translateAlternateColorCodes('&', nick);
    			player.setDisplayName(nick);
    		}catch(NullPointerException e){
    			getPlayerNames().set(event.getPlayer().getUniqueId() + "." + world, event.getPlayer().getName());
    			savePlayerNames();
    			String nick = getPlayerNames().getString(uuid + "." + world);
    			nick = ChatColor.translateAlternateColorCodes('&', nick);
    			player.setDisplayName(nick);
    		}
    	}
}
