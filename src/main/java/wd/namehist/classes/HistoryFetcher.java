/*
 * Looks up a player's past names by UUID from Mojang's names endpoint and keeps each successful
 * result in a concurrent map keyed by the dash-free, lower-cased UUID, so the async command can
 * share it across calls.
 */
package wd.namehist.classes;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import wd.namehist.util.Utils;

public class HistoryFetcher {

  private Map<String, List<String>> cached = Maps.newConcurrentMap();


  public List<String> fetchHistory(String playerUUID) {
    // Stripping dashes makes both UUID forms share one cache key and one URL.
    playerUUID = Utils.formatUUID(playerUUID);
    if (this.cached.containsKey(playerUUID.toLowerCase())) {
      return this.cached.get(playerUUID.toLowerCase());
    }
    return fetchNewHistory(playerUUID);
  }

  private List<String> fetchNewHistory(String playerUUID) {
    try (BufferedReader bReader = new BufferedReader(new InputStreamReader(
        new URL(Utils.api() + "/user/profiles/" + playerUUID + "/names").openStream()))) {
      List<String> names = Lists.newArrayList();

      JSONParser parser = new JSONParser();
      // Only the first line is parsed, so the whole JSON array must arrive on one line.
      JSONArray historyJson = (JSONArray) parser.parse(bReader.readLine());

      for (int i = 0; i < historyJson.size(); i++) {
        JSONObject nameJson = (JSONObject) historyJson.get(i);
        names.add(nameJson.get("name").toString());
      }

      this.cached.put(playerUUID.toLowerCase(), names);
      return names;

    } catch (Exception e) {
      e.printStackTrace();

      // Failures return a one-entry list holding an error text and are not cached, so a later call
      // asks the API again.
      List<String> result = Lists.newArrayList();
      result.add("Error fetching player history");

      return result;
    }
  }
}
