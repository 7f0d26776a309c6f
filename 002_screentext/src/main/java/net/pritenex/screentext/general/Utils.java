/*
 * Shared helper for messaging with the configured prefix to a player, to all players or to the
 * console, plus config access, Vault economy lookup, placeholder substitution and registration of
 * listeners and commands. The plugin reference, economy provider and command map are static.
 * Values set by setupEconomy or registerCustomCommands on the Utils built in onEnable therefore
 * stay visible to every Utils built later, such as the one created per command. Each config read
 * builds a new Configs from the plugin.
 */
package net.pritenex.screentext.general;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import net.pritenex.screentext.ScreenText;
import net.pritenex.screentext.commands.Commands;
import net.pritenex.screentext.commands.CustomCommand;
import net.pritenex.screentext.data.Configs;
import net.pritenex.screentext.listeners.PlayerListener;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Utils {

	private static ScreenText main;
	private static Economy econ = null;
	private static CommandMap cmap;

	public Utils(ScreenText instance) {
		main = instance;

	}


	// Send Player Message
	public void chatSendMessage(Player player, String message) {
		// The prefix is joined before color translation, so '&' codes inside the prefix are
		// applied too.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', getPluginPrefix() + ": " + message));
	}

	
	// Send All Message
	public void chatBroadcastMessage(String message) {
		Collection<? extends Player> onlinePlayers = main.getServer().getOnlinePlayers();
		for (Player player : onlinePlayers)
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getPluginPrefix() + ": " + message));
	}


	// Send Console Message
	public void consoleSendMessage(String type, String message) {
		ConsoleCommandSender console = main.getServer().getConsoleSender();
		// The type color sits between the prefix and the text, e.g. "SUCCESS" inserts &a so the
		// message shows green.
		console.sendMessage(ChatColor.translateAlternateColorCodes('&', getPluginPrefix() + ": " + translateConsoleType(type) + message));
	}


	// Debug Message
	public void debug(String message) {
		// Silent unless the flag is true; a missing key reads as false.
		if (this.getConfigs().config.getBoolean("plugin.debug.enable")) {
			ConsoleCommandSender console = main.getServer().getConsoleSender();
			console.sendMessage(ChatColor.translateAlternateColorCodes('&', getPluginPrefix() + ": " + "&4[DEBUG]: &c" + message));
		}
	}


	// Economy Setup
	public boolean setupEconomy() {
		// Returns false without setting econ when Vault or an economy provider is absent; onEnable
		// ignores the result, so econ stays null.
		if (main.getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = main.getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		if(econ != null) {
			return true;
		} else {
			return false;
		}

	}


	// Registers the commands
	public void registerCommands() {
		consoleSendMessage("NOTIFICATION", "Registering Commands ...");
		// Each name must be declared in plugin.yml, as getCommand returns null for undeclared
		// names.
		main.getCommand("screentext").setExecutor(new Commands(main));
		main.getCommand("st").setExecutor(new Commands(main));
		main.getCommand("announce").setExecutor(new Commands(main));
		main.getCommand("a").setExecutor(new Commands(main));
		consoleSendMessage("SUCCESS", "Commands registered!"); 
	}
	
	
	// Get the server's CommandMap
	public CommandMap getCommandMap() {
		// Null until registerCustomCommands has run on a CraftServer.
		return cmap;
	}

	
	// Registers the custom commands
	public void registerCustomCommands() {
		consoleSendMessage("NOTIFICATION", "Registering custom commands ... ");
		try {
			// On any other server type nothing is registered and no success line is logged.
			if (main.getServer() instanceof CraftServer) {
				// The command map is read from CraftServer's private commandMap field by
				// reflection, tying this to the imported CraftServer package.
				Field f = CraftServer.class.getDeclaredField("commandMap");
				f.setAccessible(true);
				cmap = (CommandMap) f.get(main.getServer());

				if (this.getConfigs().config.getBoolean("commands.enable")) {
					Set<String> configurationSection = this.getConfigs().config.getConfigurationSection("commands.commands").getKeys(false);

					for (String key : configurationSection) {
						List<String> commands = this.getConfigs().config.getStringList("commands.commands." + key + ".commands");

						for (String command : commands) {
							this.consoleSendMessage("NOTIFICATION", "Registering custom command '" + command + "'.");
							CustomCommand cmd = new CustomCommand(command);
							// An empty fallback prefix is passed to the map's register call.
							cmap.register("", cmd);
							// Every custom command shares one executor type, which tells them
							// apart by command name.
							cmd.setExecutor(new Commands(main));
							this.consoleSendMessage("SUCCESS", "Custom command '" + command + "' successfuly registered!");
						}
					}
				}

				this.consoleSendMessage("SUCCESS", "Custom commands registered!");
			}
		} catch (Exception e) {
			// Any exception in reflection or config reading lands here; commands registered before
			// it stay registered.
			this.consoleSendMessage("WARNING", "An problem occured while registering custom commands!");
			this.consoleSendMessage("WARNING", "Custom commands won't be working.");
			this.consoleSendMessage("WARNING", "Copy the error below and contact the developer for more informations.");

			e.printStackTrace();
		}

	}

	
	// Registers the events
	public void registerEvents() {
		PluginManager pm = main.getServer().getPluginManager();
		consoleSendMessage("NOTIFICATION", "Registering Events ...");
		pm.registerEvents(new PlayerListener(main), main);
		consoleSendMessage("SUCCESS", "Events registered!");
	}


	// Check if vault is installed and enabled
	public boolean useVault() {
		PluginManager pm = main.getServer().getPluginManager();
		// True only when Vault is both loaded and enabled.
		if (pm.getPlugin("Vault") != null) {
			if (pm.getPlugin("Vault").isEnabled()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}


	// Translate Variables
	public String translateVariables(Player player, String message) {

		// Each placeholder is replaced at every occurrence, e.g. "%lvl%" becomes "12" for a level
		// 12 player.
		message = message 
				.replace("%player%", player.getName())
				.replace("%playername%", player.getName())
				.replace("%exp%", Integer.toString(player.getTotalExperience()))
				.replace("%experience%", Integer.toString(player.getTotalExperience()))
				.replace("%lvl%", Integer.toString(player.getLevel()))
				.replace("%level%", Integer.toString(player.getLevel()))
				.replace("%expToNextLevel%", Integer.toString(player.getExpToLevel()))
				.replace("%playerip%", player.getAddress().getAddress().getHostAddress())
				.replace("%serverip%", main.getServer().getIp().toString())
				.replace("%health%", Double.toString(player.getHealth()))
				.replace("%gamemode%", player.getGameMode().toString())
				.replace("%gm%", player.getGameMode().toString())
				.replace("%playerweather%", getPlayerWeather(player))
				.replace("%weather%", getWeather(player));

		// Without an enabled Vault and an economy provider, %money% and %balance% stay in the text
		// as typed.
		if (useVault() == true && getEconomy() != null) {
			message = message
					.replace("%money%", Double.toString(getEconomy().getBalance(player.getName())))
					.replace("%balance%", Double.toString(getEconomy().getBalance(player.getName())));
		}

		return message;
	}
	
	
	// Get the player's weather
	private String getPlayerWeather(Player player) {
		// Yields "none" when the player has no personal weather set.
		if (player.getPlayerWeather() != null)
			return player.getPlayerWeather().toString();
		else
			return "none";
	}
	
	
	// Get the world's weather
	private String getWeather(Player player) {

		World world = player.getWorld();

		// A storm covers both rain and snow, so both give one combined label.
		if (world.hasStorm())
			return "raining/snowing";

		else
			return "sunny";

	}


	// Translate from values to colors
	public String translateConsoleType(String type) {
		String color = null;

		// Matching is case-insensitive, e.g. "success" and "SUCCESS" both give &a.
		if (type.toUpperCase().equals("NOTIFICATION")) {
			color = "&e";
		}

		else if (type.toUpperCase().equals("WARNING")) {
			color = "&c";
		}

		else if (type.toUpperCase().equals("ERROR")) {
			color = "&4";
		}

		else if (type.toUpperCase().equals("SUCCESS")) {
			color = "&a";
		}

		else if (type.toUpperCase().equals("ANNOUNCEMENT")) {
			color = "&b";
		}

		else if (type.toUpperCase().equals("TIPP")) {
			color = "&6";
		}

		else if (type.toUpperCase().equals("NORMAL")) {
			color = "";
		}

		else {
			// Unknown types add no color code, so the message keeps its default color.
			color = "";
		}

		return color;
	}


	// Return Configs
	public Configs getConfigs() {
		// A new Configs is built on every call.
		return new Configs(main);
	}


	// Return Economy
	public Economy getEconomy() {
		return econ;
	}


	// Return Plugin Prefix
	public String getPluginPrefix() {
		String prefix = this.getConfigs().config.getString("plugin.prefix");

		return prefix;
	}
}
