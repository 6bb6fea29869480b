/*
 * Both hooks make sure the data folder exists, then walk the registered files in order, creating
 * any missing one before loading it on enable or saving it on disable.
 */
package wd.namehist.classes;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

public class FileManager {

  public List<NHFile> files = Lists.newArrayList();

  public void onEnable(File dataFolder) {
    createFile(dataFolder, true);

    for (NHFile f : this.files) {
      if (!f.getFile().exists())
        f.create();
      f.onLoad();
    }
  }

  public void onDisable(File dataFolder) {
    createFile(dataFolder, true);

    for (NHFile f : this.files) {
      if (!f.getFile().exists())
        createFile(f.getFile(), false);
      f.onSave();
    }
  }


  /**
   * Does nothing if the path already exists; mkdir creates only the last folder, so the parent
   * must already exist.
   */
  public void createFile(File file, boolean isDirectory) {
    if (!file.exists()) {
      if (isDirectory)
        file.mkdir();
      else
        try {
          file.createNewFile();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
  }
}
