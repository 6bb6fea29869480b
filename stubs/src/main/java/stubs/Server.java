// Stand-in for a Minecraft server: it loads the plug-in that plugin.yml names and runs the
// commands typed on standard input, and does no more of a host's part than that.
package stubs;

import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

  private final File folder;
  private final PrintStream out;
  private final Map<String, Command> commands = Maps.newHashMap();
  private JavaPlugin plugin;

  public Server(File folder, PrintStream out) {
    this.folder = folder;
    this.out = out;
  }

  @SuppressWarnings("unchecked")
  public void load() throws Exception {
    File plugins = new File(this.folder, "plugins");
    plugins.mkdir();
    Map<String, Object> yml;
    try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
      yml = new Yaml().load(in);
    }
    for (String name : ((Map<String, Object>) yml.get("commands")).keySet())
      this.commands.put(name, new Command());
    this.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
    this.plugin.init(new File(plugins, (String) yml.get("name")), this.commands);
    Bukkit.setScheduler(new BukkitScheduler());
    this.plugin.onEnable();
  }

  // Runs one typed line; returns false once the server has stopped.
  public boolean dispatch(String line) {
    String[] words = line.trim().replaceFirst("^/", "").split(" +");
    // The console holds every permission; a player named with "as" holds none.
    boolean console = !(words[0].equals("as") && words.length > 2);
    if (!console)
      words = Arrays.copyOfRange(words, 2, words.length);
    if (words[0].equals("stop")) {
      Bukkit.getScheduler().await();
      this.plugin.onDisable();
      return false;
    }
    Command command = this.commands.get(words[0]);
    if (command == null)
      this.out.println("Unknown command: " + words[0]);
    else
      command.getExecutor().onCommand(new Sender(console), command, words[0], Arrays.copyOfRange(words, 1, words.length));
    return true;
  }

  private class Sender implements CommandSender {

    private final boolean console;

    Sender(boolean console) {
      this.console = console;
    }

    public void sendMessage(String message) {
      Server.this.out.println(message);
    }

    public boolean hasPermission(String permission) {
      return this.console;
    }
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
    server.load();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    String line;
    // The end of input stops the server as "stop" does.
    do {
      line = in.readLine();
    } while (server.dispatch(line == null ? "stop" : line));
  }
}
