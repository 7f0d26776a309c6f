// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls.
package org.bukkit.command;

public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** What the server calls when a sender runs this command under the label. */
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
