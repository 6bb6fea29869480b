/*
 * Resolves a player name to its UUID through Mojang's profile endpoint by reading the id field of
 * the returned JSON, and caches each hit under the lower-cased name so lookups ignore case.
 */
package wd.namehist.classes;

import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import wd.namehist.util.Utils;

public class UUIDFetcher {

  private Map<String, String> cached = Maps.newConcurrentMap();


  public String fetchUUID(String playerName) {
    if (this.cached.containsKey(playerName.toLowerCase())) {
      return this.cached.get(playerName.toLowerCase());
    }
    return fetchNewUUID(playerName);
  }

  private String fetchNewUUID(String playerName) {
    try (BufferedReader bReader = new BufferedReader(new InputStreamReader(
        new URL(Utils.api() + "/users/profiles/minecraft/" + playerName).openStream()))) {


      String line = bReader.readLine();

      JSONParser parser = new JSONParser();

      JSONObject json = (JSONObject) parser.parse(line);

      String playerUUID = json.get("id").toString();

      this.cached.put(playerName.toLowerCase(), playerUUID);
      return playerUUID;
    } catch (Exception e) {
      // Any failure yields null and caches nothing; the command reads null as "not a name" and
      // then tries the argument as a UUID.
      return null;
    }
  }

}
