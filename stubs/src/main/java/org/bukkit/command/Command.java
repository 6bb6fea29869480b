// Stand-in for the Bukkit API: only what NameHist calls, written from those calls.
package org.bukkit.command;

public class Command {

  private CommandExecutor executor;

  public CommandExecutor getExecutor() {
    return this.executor;
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }
}
