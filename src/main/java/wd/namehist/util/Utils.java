package wd.namehist.util;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Utils {

  public static void sendMessage(CommandSender sender, String message) {
    // Translation runs after placeholders are filled, so inserted values can also carry '&' colour
    // codes.
    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
  }

  // Where the fetchers find Mojang's API; the system property namehist.api points them elsewhere.
  public static String api() {
    return System.getProperty("namehist.api", "https://api.mojang.com");
  }

  /**
   * Only dashes are removed; case is left as given, and callers lowercase it for cache keys.
   */
  public static String formatUUID(String uuid) {
    return uuid.replace("-", "");
  }

  // Each replacement is a String[] of {key, value}; "{key}" is replaced with value
  public static String addReplacements(String string, Object[] replacements) {
    for (int i = 0; i < replacements.length; i++) {
      // Every occurrence of the key is replaced. An element that is not a String[] throws
      // ClassCastException.
      String[] r = (String[]) replacements[i];
      string = string.replace("{" + r[0] + "}", r[1]);
    }
    return string;
  }
}
