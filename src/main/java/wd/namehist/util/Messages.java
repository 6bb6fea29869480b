/*
 * Chat messages with &-colour codes and {key} placeholders; each keeps its built-in text as the
 * default while the text actually sent can be replaced from messages.yml.
 */
package wd.namehist.util;

import org.bukkit.command.CommandSender;

public enum Messages {

  NO_PERM("&cYou are missing the permission &e{permission}&c!"),
  NO_PLAYER("&cThere is no player with the name or UUID of &e{searched_arg}&c!"),
  COMMAND_USAGE("&c/namehist <name|uuid>"),
  HISTORY_TITLE("&cName History for &e{player}&c:"),
  HISTORY_ENTRY("&c - &e{name}");

  String value;
  String defaultValue;

  Messages(String value) {
    this.defaultValue = value;
    this.value = value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getDefaultValue() {
    return this.defaultValue;
  }

  /**
   * replacements must hold String[] {key, value} pairs, since Utils casts each element.
   */
  public void send(CommandSender sender, Object[] replacements) {
    Utils.sendMessage(sender, Utils.addReplacements(this.value, replacements));
  }

  public void send(CommandSender sender) {
    send(sender, new Object[0]);
  }
}
