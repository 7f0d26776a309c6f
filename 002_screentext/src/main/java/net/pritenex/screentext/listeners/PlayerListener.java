/*
 * Sends a configured title and subtitle to each joining player, picking one entry at random from a
 * config section chosen by whether the player has joined before. PlayerListener is built with the
 * plugin instance. Its join handler reads settings through a Utils wrapper made for each event,
 * substitutes player variables and '&' colour codes, then issues vanilla title commands as the
 * console. The first-join and welcome-back branches differ only in their config prefix.
 */
package net.pritenex.screentext.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.pritenex.screentext.ScreenText;
import net.pritenex.screentext.general.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener
implements Listener {
	/**
	 * Static, so all instances share it, and each construction replaces the value that every
	 * handler uses.
	 */
	private static ScreenText main;
	
	public PlayerListener(ScreenText instance) {
		main = instance;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Utils utils = new Utils(main);
		Player player = event.getPlayer();
		// The two branches test opposite values of hasPlayedBefore, so at most one of them runs
		// per join.
		if (utils.getConfigs().config.getBoolean("firstjoin-message.enable") && player.hasPlayedBefore() == false) {
			Server server = main.getServer();
			ConsoleCommandSender console = server.getConsoleSender();
			// getKeys(false) returns only the direct child keys, one per message entry. The
			// section must exist and hold at least one key, otherwise this lookup or nextInt below
			// throws.
			Set<String> messages = utils.getConfigs().config.getConfigurationSection("firstjoin-message.messages").getKeys(false);
			List<String> allMessages = new ArrayList<String>();
			for (String msg : messages) {
				allMessages.add(msg);
			}
			Random random = new Random();
			// With three keys, nextInt(3) yields 0, 1 or 2, so each entry is equally likely. The
			// chosen key then builds paths such as firstjoin-message.messages.<key>.title.
			int randomMessage = random.nextInt(allMessages.size());
			String message = allMessages.get(randomMessage);
			String title = utils.getConfigs().config.getString("firstjoin-message.messages." + message + ".title");
			String subMessage = utils.getConfigs().config.getString("firstjoin-message.messages." + message + ".submessage");
			int fadeIn = utils.getConfigs().config.getInt("firstjoin-message.messages." + message + ".fadeIn");
			int duration = utils.getConfigs().config.getInt("firstjoin-message.messages." + message + ".duration");
			int fadeOut = utils.getConfigs().config.getInt("firstjoin-message.messages." + message + ".fadeOut");
			
			// Timings are sent first so the title and subtitle that follow use them. For example,
			// fadeIn 10, duration 70 and fadeOut 20 give "title <player> times 10 70 20", measured
			// in ticks.
			server.dispatchCommand(console, "title " + player.getName()+ " times " + Integer.toString(fadeIn) + " " + Integer.toString(duration) + " " + Integer.toString(fadeOut));
			// After variable and colour translation, the text is spliced into a single-quoted
			// JSON-like text component.
			server.dispatchCommand(console, "title " + player.getName() + " title " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', utils.translateVariables(player, title)) + "'}");
			server.dispatchCommand(console, "title " + player.getName() + " subtitle " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', utils.translateVariables(player, subMessage)) + "'}");
			for (int i = 0; i < allMessages.size(); ++i) {
				allMessages.remove(i);
			}
		}
		// Repeats the first-join steps for returning players, reading the welcomeback-message
		// section instead.
		if (utils.getConfigs().config.getBoolean("welcomeback-message.enable") && player.hasPlayedBefore() == true) {
			Server server = main.getServer();
			ConsoleCommandSender console = server.getConsoleSender();
			Set<String> messages = utils.getConfigs().config.getConfigurationSection("welcomeback-message.messages").getKeys(false);
			List<String> allMessages = new ArrayList<String>();
			for (String msg : messages) {
				allMessages.add(msg);
			}
			Random random = new Random();
			int randomMessage = random.nextInt(allMessages.size());
			String message = allMessages.get(randomMessage);
			String title = utils.getConfigs().config.getString("welcomeback-message.messages." + message + ".title");
			String subMessage = utils.getConfigs().config.getString("welcomeback-message.messages." + message + ".submessage");
			int fadeIn = utils.getConfigs().config.getInt("welcomeback-message.messages." + message + ".fadeIn");
			int duration = utils.getConfigs().config.getInt("welcomeback-message.messages." + message + ".duration");
			int fadeOut = utils.getConfigs().config.getInt("welcomeback-message.messages." + message + ".fadeOut");
			
			server.dispatchCommand(console, "title " + player.getName()+ " times " + Integer.toString(fadeIn) + " " + Integer.toString(duration) + " " + Integer.toString(fadeOut));
			server.dispatchCommand(console, "title " + player.getName() + " title " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', utils.translateVariables(player, title)) + "'}");
			server.dispatchCommand(console, "title " + player.getName() + " subtitle " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', utils.translateVariables(player, subMessage)) + "'}");
			for (int i = 0; i < allMessages.size(); ++i) {
				allMessages.remove(i);
			}
		}
	}
}
