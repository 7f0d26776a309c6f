// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {

    ConsoleCommandSender getConsoleSender();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    Collection<? extends Player> getOnlinePlayers();

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    String getIp();
}
