/*
 * Base for a YAML-backed file: subclasses choose the path and fill or read config, while create
 * and save touch the disk; since the constructor reads NameHist.Instance, instances need the
 * plugin enabled first.
 */
package wd.namehist.classes;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import wd.namehist.NameHist;

public abstract class NHFile {

  public File dir;
  public FileConfiguration config;

  public NHFile() {
    this.dir = NameHist.Instance.getDataFolder();
    this.config = new YamlConfiguration();
  }

  public abstract File getFile();

  public abstract void onSave();

  public abstract FileConfiguration onLoad();

  /**
   * Makes an empty file, then lets onSave fill it.
   */
  public void create() {
    NameHist.Instance.fileManager.createFile(getFile(), false);
    onSave();
  }

  public void save() {
    try {
      this.config.save(getFile());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
