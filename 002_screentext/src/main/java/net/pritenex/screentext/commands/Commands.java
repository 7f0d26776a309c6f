/*
 * Handles every command the plugin owns: the fixed screentext, st, announce and a names, and the
 * config-defined custom commands that Utils points at this same executor. The fixed commands join
 * their arguments into a subtitle and show it under the configured announcement title to each
 * online player. A custom command shows one randomly chosen configured title to the sender only.
 * All screen text goes out by having the console dispatch the vanilla title command, after
 * placeholder substitution, '&' color translation and escaping.
 */
package net.pritenex.screentext.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.pritenex.screentext.ScreenText;
import net.pritenex.screentext.general.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class Commands implements CommandExecutor {

	/**
	 * Static, so each new Commands overwrites it for every instance; all of them are built with
	 * the same plugin.
	 */
	private static ScreenText main;

	
	public Commands(ScreenText instance) {
		main = instance;
	}

	
	// Command Executor
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Utils utils = new Utils(main);

		// Non-player senders, such as the console, skip every branch and end with false.
		if (sender instanceof Player) {
			Player player = (Player) sender;

			// Commands
			if (player.hasPermission("screentext.use") || player.isOp()) {
				// Each name is registered separately in Utils.registerCommands, so each arrives
				// here under its own name.
				if (cmd.getName().equalsIgnoreCase("screentext") || cmd.getName().equalsIgnoreCase("st")) {

					// Plugin info comes from plugin.yml, and only the first listed author is
					// shown, so at least one author must be declared there.
					if (args.length == 0) {
						PluginDescriptionFile pdf = main.getDescription();

						utils.chatSendMessage(player, "&3-------- &4" + pdf.getName() + " &3--------");
						utils.chatSendMessage(player, "&4Version: &3" + pdf.getVersion());
						utils.chatSendMessage(player, "&4Author: &3" + pdf.getAuthors().get(0));
						utils.chatSendMessage(player, "&4Website: &3" + pdf.getWebsite());

						utils.chatSendMessage(player, "&3-------- &4" + pdf.getName() + " &3--------");

					}

					if (args.length > 0) {

						// Each argument is followed by one space, e.g. args {"Hello","world"}
						// gives "Hello world " with a trailing space.
						String message = "";
						for (String arg : args) {
							message = message + arg + " ";
						}

						Server server = main.getServer();
						ConsoleCommandSender console = server.getConsoleSender();

						// Check if config announcements.enable is enabled
						if (utils.getConfigs().config.getBoolean("announcements.enable")) {

							// Values
							String title = utils.getConfigs().config.getString("announcements.message.title");

							// The fade and duration values are passed on as vanilla title times,
							// which are in ticks; if announcements are disabled, control falls
							// through to the custom command lookup instead.
							int fadeIn = utils.getConfigs().config.getInt("announcements.message.fadeIn");
							int duration = utils.getConfigs().config.getInt("announcements.message.duration");
							int fadeOut = utils.getConfigs().config.getInt("announcements.message.fadeOut");


							Collection<? extends Player> onlinePlayers = main.getServer().getOnlinePlayers();
							// Placeholders are resolved separately for each recipient, so %player%
							// shows each viewer their own name.
							for (Player curPlayer : onlinePlayers) {

								// Send the command with the command sender
								server.dispatchCommand(console, "title " + curPlayer.getName() + " times " + Integer.toString(fadeIn) + " " + Integer.toString(duration) + " " + Integer.toString(fadeOut)); // Fade and duration values
								// The times command goes first so the fade values apply to this
								// title. Text is substituted, then color-translated, then escaped,
								// so a quote in a player value cannot close the single-quoted
								// text.
								server.dispatchCommand(console, "title " + curPlayer.getName() + " title " + "{'text': '" + escapeJsonText(ChatColor.translateAlternateColorCodes('&', utils.translateVariables(curPlayer, title))) + "'}");

								if (message != null && message.length() != 0) {
									server.dispatchCommand(console, "title " + curPlayer.getName() + " subtitle " + "{'text': '" + escapeJsonText(ChatColor.translateAlternateColorCodes('&', utils.translateVariables(curPlayer, message))) + "'}");
								}
							}
							// Returning here keeps the custom command lookup below from also
							// running for this command.
							return true;
						}
					}
				}


				// Same broadcast as above, except that no arguments print a usage line instead of
				// plugin info.
				if (cmd.getName().equalsIgnoreCase("announce") || cmd.getName().equalsIgnoreCase("a")) {
					if (args.length == 0) {
						utils.chatSendMessage(player, "&3Usage: &4/announce &3<text>, &4/a &3<text>, &4/screentext &3<text>, &4/st &3<text>");
					} else if (args.length > 0) {

						String message = "";
						for (String arg : args) {
							message = message + arg + " ";
						}

						Server server = main.getServer();
						ConsoleCommandSender console = server.getConsoleSender();

						// Check if config announcements.enable is enabled
						if (utils.getConfigs().config.getBoolean("announcements.enable")) {

							// Values
							String title = utils.getConfigs().config.getString("announcements.message.title");

							int fadeIn = utils.getConfigs().config.getInt("announcements.message.fadeIn");
							int duration = utils.getConfigs().config.getInt("announcements.message.duration");
							int fadeOut = utils.getConfigs().config.getInt("announcements.message.fadeOut");


							Collection<? extends Player> onlinePlayers = main.getServer().getOnlinePlayers();
							for (Player curPlayer : onlinePlayers) {

								// Send the command with the command sender
								server.dispatchCommand(console, "title " + curPlayer.getName() + " times " + Integer.toString(fadeIn) + " " + Integer.toString(duration) + " " + Integer.toString(fadeOut)); // Fade and duration values
								server.dispatchCommand(console, "title " + curPlayer.getName() + " title " + "{'text': '" + escapeJsonText(ChatColor.translateAlternateColorCodes('&', utils.translateVariables(curPlayer, title))) + "'}");

								if (message != null && message.length() != 0) {
									server.dispatchCommand(console, "title " + curPlayer.getName() + " subtitle " + "{'text': '" + escapeJsonText(ChatColor.translateAlternateColorCodes('&', utils.translateVariables(curPlayer, message))) + "'}");
								}
							}
							return true;
						}
					}
				}
			}


			// Custom commands
			if (utils.getConfigs().config.getBoolean("commands.enable")) {
				Set<String> configurationSection = utils.getConfigs().config.getConfigurationSection("commands.commands").getKeys(false);

				Server server = main.getServer();
				ConsoleCommandSender console = server.getConsoleSender();


				for (String key : configurationSection) {
					List<String> commands = utils.getConfigs().config.getStringList("commands.commands." + key + ".commands");

					for (String command : commands) {

						// Names match case-insensitively, and a name listed under several keys
						// runs each of their groups.
						if (cmd.getName().equalsIgnoreCase(command)) {
							if (player.hasPermission(utils.getConfigs().config.getString("commands.commands." + key + ".permission"))) {
								// getKeys(false) returns only direct children, each child being
								// one message variant.
								Set<String> messages = utils.getConfigs().config.getConfigurationSection("commands.commands." + key + ".messages").getKeys(false);
								List<String> allMessages = new ArrayList<String>();

								for (String msg : messages) {
									allMessages.add(msg);
								}

								Random random = new Random();
								// The messages section needs at least one variant, since nextInt
								// rejects a bound of zero.
								int randomMessage = random.nextInt(allMessages.size());

								String message = allMessages.get(randomMessage);


								String title = utils.getConfigs().config.getString("commands.commands." + key + ".messages." + message + ".title");
								String subMessage = utils.getConfigs().config.getString("commands.commands." + key + ".messages." + message + ".message");

								int fadeIn = utils.getConfigs().config.getInt("commands.commands." + key + ".messages." + message + ".fadeIn");
								int duration = utils.getConfigs().config.getInt("commands.commands." + key + ".messages." + message + ".duration");
								int fadeOut = utils.getConfigs().config.getInt("commands.commands." + key + ".messages." + message + ".fadeOut");


								// Send the command with the command sender
								server.dispatchCommand(console, "title " + player.getName() + " times " + Integer.toString(fadeIn) + " " + Integer.toString(duration) + " " + Integer.toString(fadeOut)); // Fade and duration values
								server.dispatchCommand(console, "title " + player.getName() + " title " + "{'text': '" + escapeJsonText(ChatColor.translateAlternateColorCodes('&', utils.translateVariables(player, title))) + "'}");
								server.dispatchCommand(console, "title " + player.getName() + " subtitle " + "{'text': '" + escapeJsonText(ChatColor.translateAlternateColorCodes('&', utils.translateVariables(player, subMessage))) + "'}");

								// Remove entries from the allMessages list
								for (int i = 0; i < allMessages.size(); i++)
									allMessages.remove(i);

							} else {
								// Goes through chatSendMessage, so the prefix and '&' codes apply
								// to the configured text.
								utils.chatSendMessage(player, utils.getConfigs().config.getString("commands.noPermissions"));
							}
						}

					}
				}
			}

		}

		// Reached by every path without an earlier return, including all custom commands.
		return false;
	}


	// Escape text for use inside a quoted JSON text value
	private static String escapeJsonText(String text) {
		// Backslashes are doubled first so the escapes added next are not doubled again, e.g. it's
		// becomes it\'s and a\b becomes a\\b.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
	}
}
