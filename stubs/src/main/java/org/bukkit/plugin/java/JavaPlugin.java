// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls,
// and init and setEnabled, with which the stand-in server loads, enables and disables a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.CommandMap;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

    /** Gives the plug-in its server, plugin.yml and data folder, and registers the commands plugin.yml declares. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, CommandMap commandMap) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey());
            command.setUsage((String) entry.getValue().get("usage"));
            commands.put(entry.getKey(), command);
            commandMap.register(description.getName().toLowerCase(), command);
        }
    }

    public final void setEnabled(boolean enabled) {
        // Unlike Bukkit, a repeat call is not skipped, and isEnabled is still true during
        // onDisable.
        if (enabled) {
            this.enabled = true;
            onEnable();
        } else {
            onDisable();
            this.enabled = false;
        }
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final Server getServer() {
        return server;
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    /** The command that plugin.yml declares under the name, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** Writes the jar's config.yml to the data folder, unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The data folder's config.yml, read once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, the jar's config.yml is not set as the defaults.
            config = new FileConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }
}
