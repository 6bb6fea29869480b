// Stand-in for the Bukkit API: only what NameHist calls, written from those calls.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

  private static BukkitScheduler scheduler;

  public static BukkitScheduler getScheduler() {
    return scheduler;
  }

  // The server hands its scheduler in when it starts.
  public static void setScheduler(BukkitScheduler scheduler) {
    Bukkit.scheduler = scheduler;
  }
}
