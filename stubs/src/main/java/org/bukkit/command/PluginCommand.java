// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls.
package org.bukkit.command;

/** A command that a plug-in's plugin.yml declares; the server runs it through the plug-in's executor. */
public class PluginCommand extends Command {

    private CommandExecutor executor;
    private String usage;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    /** Runs the executor; when it returns false, the command failed and the sender is shown its usage. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        if (!success && usage != null) {
            // Sent as given; Bukkit would also replace <command> in it with the label.
            sender.sendMessage(usage);
        }
        return success;
    }
}
