/*
 * Backs the Messages enum with messages.yml; saving reloads before writing, so a file that fails
 * the key-count check is rewritten with defaults.
 */
package wd.namehist.file;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import wd.namehist.classes.NHFile;
import wd.namehist.util.Messages;

public class MessagesFile  extends NHFile{

  public File getFile() {
    return new File(this.dir + File.separator + "messages.yml");
  }

  public void onSave() {
    this.config = onLoad();
    save();
  }

  public FileConfiguration onLoad() {
    this.config = YamlConfiguration.loadConfiguration(getFile());

    // A file whose top-level key count differs from the number of constants, including a missing
    // or empty one, is replaced by defaults, and the enum keeps its current texts.
    if (this.config.getKeys(false).size() != Messages.values().length) {
      this.config = new YamlConfiguration();
      for (Messages m : Messages.values()) {
        this.config.set(m.toString(), m.getDefaultValue());
      }
      return this.config;
    }

    for (Messages m : Messages.values()) {
      m.setValue(this.config.getString(m.toString()));
    }
    return this.config;
  }

}
