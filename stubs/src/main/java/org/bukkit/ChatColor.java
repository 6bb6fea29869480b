// Stand-in for the Bukkit API: only what NameHist calls, written from those calls.
package org.bukkit;

public final class ChatColor {

  private static final String CODES = "0123456789abcdefklmnorABCDEFKLMNOR";

  // altChar followed by a colour or format code becomes the section sign and that code.
  public static String translateAlternateColorCodes(char altChar, String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length - 1; i++) {
      if (chars[i] == altChar && CODES.indexOf(chars[i + 1]) >= 0)
        chars[i] = '\u00A7';
    }
    return new String(chars);
  }
}
