/*
 * Plugin entry point. On enable it logs a start notice, then has Utils hook up the Vault economy,
 * the event listener, the built-in commands and the config-defined custom commands in that order,
 * and logs success. On disable it only logs a notice.
 */
package net.pritenex.screentext;

import net.milkbowl.vault.economy.Economy;
import net.pritenex.screentext.general.Utils;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ScreenText extends JavaPlugin {

	public static Economy econ = null;


	@Override
	public void onEnable() {
		Utils utils = new Utils(this);

	    PluginDescriptionFile pdf = this.getDescription();

	    utils.consoleSendMessage("NOTIFICATION", "Enabling " + pdf.getName() + " v" + pdf.getVersion() + " ...");

		utils.setupEconomy();
	    utils.registerEvents();
	    utils.registerCommands();
	    utils.registerCustomCommands();

	    utils.consoleSendMessage("SUCCESS", pdf.getName() + " v" + pdf.getVersion() + " has been successfully enabled!");
	}
	
	
	@Override
	public void onDisable() {
		Utils utils = new Utils(this);

		PluginDescriptionFile pdf = this.getDescription();
	    
	    utils.consoleSendMessage("WARNING", pdf.getName() + " v" + pdf.getVersion() + " has been successfully disabled!");
	}
}
