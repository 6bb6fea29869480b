/*
 * Plugin entry point: on enable it publishes itself through the static Instance, builds the shared
 * API fetchers, registers and loads the messages file, then binds the namehist command; on disable
 * it saves the registered files.
 */
package wd.namehist;

import org.bukkit.plugin.java.JavaPlugin;

import wd.namehist.classes.FileManager;
import wd.namehist.classes.HistoryFetcher;
import wd.namehist.classes.NameFetcher;
import wd.namehist.classes.UUIDFetcher;
import wd.namehist.cmd.NameHistCmd;
import wd.namehist.file.MessagesFile;

public class NameHist extends JavaPlugin {

  public static NameHist Instance;

  public UUIDFetcher uuidFetcher;
  public NameFetcher nameFetcher;
  public HistoryFetcher historyFetcher;

  public FileManager fileManager;

  public void onEnable() {
    // Set first: NHFile's constructor reads Instance, so building MessagesFile before this line
    // would fail.
    Instance = this;

    this.uuidFetcher = new UUIDFetcher();
    this.nameFetcher = new NameFetcher();
    this.historyFetcher = new HistoryFetcher();

    this.fileManager = new FileManager();
    this.fileManager.files.add(new MessagesFile());
    this.fileManager.onEnable(getDataFolder());

    getCommand("namehist").setExecutor(new NameHistCmd());
  }

  public void onDisable() {
    this.fileManager.onDisable(getDataFolder());
  }
}
