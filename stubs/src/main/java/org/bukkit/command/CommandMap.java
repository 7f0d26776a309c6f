// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls,
// and dispatch, through which the stand-in server runs every command.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<String, Command>();

    /** Registers the command under its name, unless that is taken, and always under fallbackPrefix:name. */
    public boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase();
        knownCommands.put(fallbackPrefix + ":" + label, command);
        return knownCommands.putIfAbsent(label, command) == null;
    }

    /** Runs the command line's registered command; false when none has its label. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = knownCommands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
