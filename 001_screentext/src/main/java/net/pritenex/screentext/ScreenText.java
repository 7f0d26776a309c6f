/*
 * Plugin entry point: on enable it logs a start notice, registers the join listener and then the
 * four command executors through a fresh Utils, and logs success. On disable it only prints a
 * notice, coloured with the WARNING type.
 */
package net.pritenex.screentext;

import net.pritenex.screentext.general.Utils;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ScreenText extends JavaPlugin{

    @Override
    public void onEnable(){
        Utils utils = new Utils(this);
        PluginDescriptionFile pdf = getDescription();
        utils.consoleSendMessage("NOTIFICATION", "Enabling " + pdf.getName() + " v" + pdf.getVersion() + " ...");
        utils.registerEvents();
        utils.registerCommands();
        utils.consoleSendMessage("SUCCESS", pdf.getName() + " v" + pdf.getVersion() + " has been successfully enabled!");
    }

    @Override
    public void onDisable(){
        Utils utils = new Utils(this);
        PluginDescriptionFile pdf = getDescription();
        utils.consoleSendMessage("WARNING", pdf.getName() + " v" + pdf.getVersion() + " has been successfully disabled!");
    }
}
