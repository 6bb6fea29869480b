// Stand-in for the Bukkit API: only what NameHist calls, written from those calls.
package org.bukkit.command;

public interface CommandSender {

  void sendMessage(String message);

  boolean hasPermission(String permission);
}
