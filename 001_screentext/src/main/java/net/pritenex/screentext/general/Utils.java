/*
 * Shared helpers for the plugin, the commands and the listener: they format chat and console text,
 * register the listener and command executors, and read config values. Every message is built from
 * the configured plugin.prefix, a colon and a space, then the text, with & colour codes translated
 * last. The plugin is held in a static field that each constructor overwrites. Every config read
 * goes through a new Configs built from that plugin.
 */
package net.pritenex.screentext.general;

import net.pritenex.screentext.ScreenText;
import net.pritenex.screentext.commands.Commands;
import net.pritenex.screentext.data.Configs;
import net.pritenex.screentext.listeners.PlayerListener;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Utils {

    private static ScreenText main;
    public Utils(ScreenText instance) {
        main = instance;
    }

    /** 
     * Chat Utilities 
     */

    public void chatSendMessage(Player player, String message) {
        // Example: prefix &6ST and message &4Hi give "&6ST: &4Hi" before the & codes become colour
        // codes; only this player receives it.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', getPluginPrefix() + ": " + message));
    }
    public void chatBroadcastMessage(String message){
        // Same formatting as chatSendMessage, sent once to each player online at the moment of the
        // call.
        for (Player player : main.getServer().getOnlinePlayers()) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getPluginPrefix() + ": " + message));
        }
    }

    /** 
     * Console Utilities 
     */

    public void consoleSendMessage(String type, String message) {
        ConsoleCommandSender console = main.getServer().getConsoleSender();
        // The type word becomes a colour code right after the prefix, so ("SUCCESS", "Done")
        // yields prefix + ": &aDone".
        console.sendMessage(ChatColor.translateAlternateColorCodes('&', getPluginPrefix() + ": " + translateConsoleType(type) + message));
    }
    public void debug(String message) {
        // Debug lines appear only while plugin.debug.enable is true, checked anew on each call.
        if(getConfigs().config.getBoolean("plugin.debug.enable")){
            ConsoleCommandSender console = main.getServer().getConsoleSender();
            console.sendMessage(ChatColor.translateAlternateColorCodes('&', getPluginPrefix() + ": &4[DEBUG]: &c" + message));
        }
    }

    /**
     * Crafting Recipe Registration
     */

    public void registerRecipes() {
        consoleSendMessage("NOTIFICATION", "Registering recipes ...");
        consoleSendMessage("NOTIFICATION", "Recipes registered! (Total: {amount})");
    }

    /**
     * Commands Registration
     */

    public void registerCommands() {
        consoleSendMessage("NOTIFICATION", "Registering Commands ...");
        // getCommand returns null for a name not declared in the plugin description, and
        // setExecutor would then throw; each name gets its own Commands object.
        main.getCommand("screentext").setExecutor(new Commands(main));
        main.getCommand("st").setExecutor(new Commands(main));
        main.getCommand("announce").setExecutor(new Commands(main));
        main.getCommand("a").setExecutor(new Commands(main));
        consoleSendMessage("SUCCESS", "Commands registered!");
    }

    /**
     * Events Registration
     */

    public void registerEvents() {
        PluginManager pm = main.getServer().getPluginManager();
        consoleSendMessage("NOTIFICATION", "Registering Events ...");
        // The listener is registered under main, so Bukkit drops it when the plugin is disabled.
        pm.registerEvents(new PlayerListener(main), main);
        consoleSendMessage("SUCCESS", "Events registered!");
    }

    /**
     * Translate Console Utilities
     */

    public String translateConsoleType(String type){

        String color = null;

        // Matching ignores case, so "warning" maps to &c; a null type throws NullPointerException
        // from toUpperCase.
        if("NOTIFICATION".equals(type.toUpperCase())){
            color = "&e";
        } else if ("WARNING".equals(type.toUpperCase())) {
            color = "&c";
        } else if ("ERROR".equals(type.toUpperCase())) {
            color = "&4";
        } else if ("SUCCESS".equals(type.toUpperCase())) {
            color = "&a";
        } else if ("ANNOUNCEMENT".equals(type.toUpperCase())) {
            color = "&b";
        } else if ("TIPP".equals(type.toUpperCase())) {
            color = "&6";
        } else if ("NORMAL".equals(type.toUpperCase())) {
            // NORMAL and any unrecognised type add no colour code.
            color = "";
        } else {
            color = "";
        }

        return color;
    }

    /**
     * Get Configs
     */

    public Configs getConfigs(){
        // A new Configs is built on every call, so a caller reading several keys creates one per
        // read.
        return new Configs(main);
    }

    /**
     * Get Plugin Prefix
     */

    public String getPluginPrefix(){

        String prefix = getConfigs().config.getString("plugin.prefix");

        return prefix;
    }
}
