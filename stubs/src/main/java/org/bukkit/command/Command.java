// Stand-in for the Bukkit API: only what NameHist calls, written from those calls.
package org.bukkit.command;

public class Command {

  private final String name;
  private CommandExecutor executor;

  public Command(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public CommandExecutor getExecutor() {
    return this.executor;
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }
}
