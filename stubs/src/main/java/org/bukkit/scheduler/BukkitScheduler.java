// Stand-in for the Bukkit API: only what NameHist calls, written from those calls.
package org.bukkit.scheduler;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

  // One worker runs the tasks in turn, so commands typed one after another answer in that order.
  private final ExecutorService async = Executors.newSingleThreadExecutor(
      new ThreadFactoryBuilder().setDaemon(true).build());

  public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
    this.async.execute(task);
  }

  // Waits up to ten seconds for the tasks handed in so far; the server calls it at stop and leaves
  // a task that is still running then.
  public void await() {
    try {
      this.async.submit(() -> { }).get(10, TimeUnit.SECONDS);
    } catch (Exception e) {
    }
  }
}
