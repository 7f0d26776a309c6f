package net.pritenex.screentext.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CustomCommand extends Command {

	private CommandExecutor executor;


	public CustomCommand(String name) {
		super(name);
	}


	// Set the executor that runs the command
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}


	// Hand the sender, the command, its label and arguments to the executor
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		return executor.onCommand(sender, this, commandLabel, args);
	}
}
