// Stand-in for the Bukkit API: only what NameHist calls, written from those calls.
package org.bukkit.command;

public interface CommandExecutor {

  boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
