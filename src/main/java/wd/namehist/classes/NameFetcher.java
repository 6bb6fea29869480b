/*
 * Gets a player's name for a UUID by splitting the raw names response on quote characters rather
 * than parsing JSON, caching hits per dash-free, lower-cased UUID; on any failure it returns null
 * and caches nothing.
 */
package wd.namehist.classes;

import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import wd.namehist.util.Utils;

public class NameFetcher {

  private Map<String, String> cached = Maps.newConcurrentMap();


  public String fetchName(String playerUUID) {
    playerUUID = Utils.formatUUID(playerUUID);
    if (this.cached.containsKey(playerUUID.toLowerCase())) {
      return this.cached.get(playerUUID.toLowerCase());
    }
    return fetchNewName(playerUUID);
  }

  private String fetchNewName(String playerUUID) {
    try (BufferedReader bReader = new BufferedReader(new InputStreamReader(
        new URL(Utils.api() + "/user/profiles/" + playerUUID + "/names").openStream()))) {


      String line = bReader.readLine();

      String[] split = line.split("\"");


      // For [{"name":"Abc"}] there are four quotes and the pieces are [{, name, :, Abc, }], so
      // index 3 gives Abc; above four quotes the fourth piece from the end is used.
      int index = 3;
      int count = StringUtils.countMatches(line, "\"");
      if (count > 4)
        index = split.length - 4;

      this.cached.put(playerUUID.toLowerCase(), split[index]);
      return split[index];
    } catch (Exception e) {
      return null;
    }
  }
}
