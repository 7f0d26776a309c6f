/*
 * Gives the plugin its config.yml, writing the bundled default first when none exists, then
 * reading it.
 */
package net.pritenex.screentext.data;

import net.pritenex.screentext.ScreenText;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Plugin Configs
 */

public class Configs {

    public FileConfiguration config;

    public Configs(ScreenText instance) {
        // Runs before getConfig so that a first start reads the default values.
        instance.saveDefaultConfig();
        config = instance.getConfig();
    }
}
