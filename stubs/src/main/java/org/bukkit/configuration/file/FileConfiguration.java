// Stand-in for the Bukkit API: only what NameHist calls, written from those calls.
package org.bukkit.configuration.file;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

// Holds top-level keys only, which is all that NameHist reads and writes.
public abstract class FileConfiguration {

  protected Map<String, Object> values = Maps.newLinkedHashMap();

  public Set<String> getKeys(boolean deep) {
    return this.values.keySet();
  }

  public String getString(String path) {
    Object value = this.values.get(path);
    return value == null ? null : value.toString();
  }

  public void set(String path, Object value) {
    this.values.put(path, value);
  }

  public abstract void save(File file) throws IOException;
}
