/*
 * Handles the four plugin commands for players who hold screentext.use or are operators. With
 * text, the arguments are joined into one string and escaped. That string is then shown to every
 * online player as the subtitle under a configured title, by dispatching vanilla title commands as
 * the console. Without text, /screentext and /st print plugin details, while /announce and /a
 * print usage. The title and timings come from the announcements section of the config, and when
 * that section is disabled the handler returns false. Senders that are not players always get
 * false.
 */
package net.pritenex.screentext.commands;

import java.util.Collection;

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
     * Static, so every Commands instance shares the plugin set by the most recent constructor
     * call; Utils builds one instance per command name, all with the same plugin.
     */
    private static ScreenText main;

    public Commands(ScreenText instance) {
        main = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Config values read below each come through a new Configs built by Utils.getConfigs.
        Utils utils = new Utils(main);

        // Console and command-block senders skip every branch and reach the final return false,
        // which makes Bukkit print the command's usage text.
        if(sender instanceof Player){
            Player player = (Player)sender;

            if(player.hasPermission("screentext.use") || player.isOp()){

                // cmd.getName() is the registered name, so this separates the screentext/st pair
                // from the announce/a pair.
                if (cmd.getName().equalsIgnoreCase("screentext") || cmd.getName().equalsIgnoreCase("st")) {

                    if(args.length == 0){
                        PluginDescriptionFile pdf = main.getDescription();
                        utils.chatSendMessage(player, "&3-------- &4" + pdf.getName() + " &3--------");
                        utils.chatSendMessage(player, "&4Version: &3" + pdf.getVersion());
                        // Only the first listed author is shown; an empty author list makes get(0)
                        // throw.
                        utils.chatSendMessage(player, "&4Author: &3" + pdf.getAuthors().get(0));
                        utils.chatSendMessage(player, "&4Website: &3" + pdf.getWebsite());
                        utils.chatSendMessage(player, "&3-------- &4" + pdf.getName() + " &3--------");
                    }

                    if (args.length > 0){

                        // Each argument is followed by one space, so args Server and restart give
                        // "Server restart " with a trailing space.
                        String message = "";
                        for (String arg : args) {
                            message += arg + " ";
                        }
                        // escape for the single-quoted JSON text component
                        message = message.replace("\\", "\\\\").replace("'", "\\'");

                        Server server = main.getServer();
                        ConsoleCommandSender console = server.getConsoleSender();
                        String title;
                        int fadeIn;
                        int duration;
                        int fadeOut;

                        // The gate is checked after the message is built; when
                        // announcements.enable is false nothing is sent, and returning false makes
                        // Bukkit show the usage text.
                        if(utils.getConfigs().config.getBoolean("announcements.enable")){
                            title = utils.getConfigs().config.getString("announcements.message.title");
                            fadeIn = utils.getConfigs().config.getInt("announcements.message.fadeIn");
                            duration = utils.getConfigs().config.getInt("announcements.message.duration");
                            fadeOut = utils.getConfigs().config.getInt("announcements.message.fadeOut");
                        } else {
                            return false;
                        }

                        Collection<? extends Player> onlinePlayers = main.getServer().getOnlinePlayers();
                        for (Player curPlayer : onlinePlayers) {

                            // Timing is set before the title for each player; the values are
                            // ticks, so 10 70 20 means half a second in, 3.5 seconds shown, one
                            // second out.
                            server.dispatchCommand(console, "title "+ curPlayer.getName() + " times " + Integer.toString(fadeIn) + " " + Integer.toString(duration) + " " + Integer.toString(fadeOut));

                            // The configured title is colour-translated but placed into the
                            // single-quoted component as written, without the escaping applied to
                            // the typed text.
                            server.dispatchCommand(console, "title "+ curPlayer.getName() + " title " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', title) + "'}");

                            // With at least one argument the joined message is never empty, so a
                            // subtitle is sent to each player.
                            if(message != null && message.length() != 0) {
                                server.dispatchCommand(console, "title "+ curPlayer.getName() + " subtitle " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', message) + "'}");
                            }
                        }
                        return true;
                    }
                }

                // /screentext with no arguments also reaches this check, since its info branch
                // does not return; the name test fails there and control falls to return false.
                if (cmd.getName().equalsIgnoreCase("announce") || cmd.getName().equalsIgnoreCase("a")) {

                    if (args.length == 0){
                        // Without text this pair only prints usage and then falls through to
                        // return false.
                        utils.chatSendMessage(player, "&3Usage: &4/announce &3<text>, &4/a &3<text>, &4/screentext &3<text>, &4/st &3<text>");
                    } else if (args.length > 0){

                        String message = "";
                        for (String arg : args) {
                            message += arg + " ";
                        }
                        // escape for the single-quoted JSON text component
                        message = message.replace("\\", "\\\\").replace("'", "\\'");

                        Server server = main.getServer();
                        ConsoleCommandSender console = server.getConsoleSender();
                        String title;
                        int fadeIn;
                        int duration;
                        int fadeOut;

                        // Same config gate, timings and per-player dispatch order as the
                        // screentext branch above.
                        if(utils.getConfigs().config.getBoolean("announcements.enable")){
                            title = utils.getConfigs().config.getString("announcements.message.title");
                            fadeIn = utils.getConfigs().config.getInt("announcements.message.fadeIn");
                            duration = utils.getConfigs().config.getInt("announcements.message.duration");
                            fadeOut = utils.getConfigs().config.getInt("announcements.message.fadeOut");
                        } else {
                            return false;
                        }

                        Collection<? extends Player> onlinePlayers = main.getServer().getOnlinePlayers();
                        for (Player curPlayer : onlinePlayers) {

                            server.dispatchCommand(console, "title "+ curPlayer.getName() + " times " + Integer.toString(fadeIn) + " " + Integer.toString(duration) + " " + Integer.toString(fadeOut));

                            server.dispatchCommand(console, "title "+ curPlayer.getName() + " title " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', title) + "'}");

                            if(message != null && message.length() != 0) {
                                server.dispatchCommand(console, "title "+ curPlayer.getName() + " subtitle " + "{'text': '" + ChatColor.translateAlternateColorCodes('&', message) + "'}");
                            }
                        }
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
