package net.pritenex.screentext.data;

import net.pritenex.screentext.ScreenText;

import org.bukkit.configuration.file.FileConfiguration;

public class Configs {

	public FileConfiguration config;


	// Writes the default config.yml when missing, then reads it
	public Configs(ScreenText instance) {
		instance.saveDefaultConfig();
		config = instance.getConfig();
	}
}
