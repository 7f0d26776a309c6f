/*
 * Shows a title screen to each joining player: a first-join message if the server has never seen
 * them, otherwise a welcome-back message, each behind its own config switch. Both paths read the
 * title, subtitle and timings from their config section. They dispatch vanilla title commands as
 * the console in the order times, title, then subtitle. Because hasPlayedBefore picks one path, a
 * player gets at most one of the two messages per join.
 */
package net.pritenex.screentext.listeners;

import net.pritenex.screentext.ScreenText;
import net.pritenex.screentext.general.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Player Listeners
 */

public class PlayerListener implements Listener {

    /**
     * Static, so all listener instances share the plugin passed to the latest constructor.
     */
    private static ScreenText main;
    public PlayerListener(ScreenText instance) {
        main = instance;
    }

    /**
     * Player Join 
     */

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {

        Utils utils = new Utils(main);

        Player player = event.getPlayer();

        // Each getConfigs() call here and below builds a new Configs for a single key.
        if(utils.getConfigs().config.getBoolean("firstjoin-message.enable")){
            if(player.hasPlayedBefore() == false){

                Server server = main.getServer();
                ConsoleCommandSender console = server.getConsoleSender();

                String title = utils.getConfigs().config.getString("firstjoin-message.message.title");
                String submessage = utils.getConfigs().config.getString("firstjoin-message.message.submessage");
                int fadeIn = utils.getConfigs().config.getInt("firstjoin-message.message.fadeIn");
                int duration = utils.getConfigs().config.getInt("firstjoin-message.message.duration");
                int fadeOut = utils.getConfigs().config.getInt("firstjoin-message.message.fadeOut");

                // Timing is sent before the title so the fades apply to it; values are ticks, so
                // 20 60 20 is one second in, three shown, one out.
                server.dispatchCommand(console, "title "+ player.getName() + " times " + Integer.toString(fadeIn) + " " + Integer.toString(duration) + " " + Integer.toString(fadeOut));

                // The title goes into a single-quoted component with & codes turned into colour
                // codes.
                server.dispatchCommand(console, "title "+ player.getName() + " title " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', title) + "'}");

                // An empty or missing submessage skips the subtitle, leaving only the title.
                if(submessage != null && submessage.length() != 0) {
                    server.dispatchCommand(console, "title "+ player.getName() + " subtitle " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', submessage) + "'}");
                }
            }
        }

        if(utils.getConfigs().config.getBoolean("welcomeback-message.enable")){
            // The opposite test from the first-join block, so at most one of the two blocks runs
            // for a join.
            if(player.hasPlayedBefore()){

                Server server = main.getServer();
                ConsoleCommandSender console = server.getConsoleSender();

                String title = utils.getConfigs().config.getString("welcomeback-message.message.title");
                String submessage = utils.getConfigs().config.getString("welcomeback-message.message.submessage");
                int fadeIn = utils.getConfigs().config.getInt("welcomeback-message.message.fadeIn");
                int duration = utils.getConfigs().config.getInt("welcomeback-message.message.duration");
                int fadeOut = utils.getConfigs().config.getInt("welcomeback-message.message.fadeOut");

                server.dispatchCommand(console, "title "+ player.getName() + " times " + Integer.toString(fadeIn) + " " + Integer.toString(duration) + " " + Integer.toString(fadeOut));

                server.dispatchCommand(console, "title "+ player.getName() + " title " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', title) + "'}");

                if(submessage != null && submessage.length() != 0) {
                    server.dispatchCommand(console, "title "+ player.getName() + " subtitle " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', submessage) + "'}");
                }

            }
        }

    }
}
