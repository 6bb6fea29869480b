/*
 * Handles /namehist <name|uuid>: after the permission and argument checks, it resolves the
 * argument off the server thread, first as a name and then as a UUID, and prints the fetched
 * history in reverse order under a title.
 */
package wd.namehist.cmd;

import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import wd.namehist.NameHist;
import wd.namehist.util.Messages;
import wd.namehist.util.Utils;

public class NameHistCmd implements CommandExecutor {

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

    if (!sender.hasPermission("namehist.command")) {
      Messages.NO_PERM.send(sender, new Object[]{new String[]{"permission", "namehist.command"}});
      return true;
    }

    if (args.length < 1) {
      Messages.COMMAND_USAGE.send(sender);
      return true;
    }

    // The look-ups wait on Mojang's API, so they run off the server thread, which would freeze
    // until they return.
    Bukkit.getScheduler().runTaskAsynchronously(NameHist.Instance, () -> {
      String playerUUID = NameHist.Instance.uuidFetcher.fetchUUID(args[0]);

      // Failing as a name, the argument counts as a UUID only if a name can be found for it; it is
      // kept as typed, since fetchHistory strips dashes itself.
      if (playerUUID == null && NameHist.Instance.nameFetcher.fetchName(Utils.formatUUID(args[0])) != null)
        playerUUID = args[0];

      if (playerUUID == null) {
        Messages.NO_PLAYER.send(sender, new Object[]{new String[]{"searched_arg", args[0]}});
        return;
      }

      // The history is reversed, so the title shows the last name the API listed.
      List<String> names = Lists.reverse(NameHist.Instance.historyFetcher.fetchHistory(playerUUID));
      Messages.HISTORY_TITLE.send(sender, new Object[]{new String[]{"player", names.get(0)}});

      for (String name : names)
        Messages.HISTORY_ENTRY.send(sender, new Object[]{new String[]{"name", name}});
    });

    return true;
  }
}
