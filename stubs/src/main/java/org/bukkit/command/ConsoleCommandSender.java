// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
