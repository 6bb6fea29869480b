// Stand-in for the Bukkit API: only what NameHist calls, written from those calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.Command;

public abstract class JavaPlugin {

  private File dataFolder;
  private Map<String, Command> commands;

  // The server hands these in before it calls onEnable().
  public void init(File dataFolder, Map<String, Command> commands) {
    this.dataFolder = dataFolder;
    this.commands = commands;
  }

  public File getDataFolder() {
    return this.dataFolder;
  }

  public Command getCommand(String name) {
    return this.commands.get(name);
  }

  public void onEnable() {
  }

  public void onDisable() {
  }
}
