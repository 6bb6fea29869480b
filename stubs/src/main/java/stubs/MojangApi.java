// Stand-in for Mojang's API: answers the two look-ups that NameHist makes, from a players file
// with one player a line: the UUID (32 hex digits, no dashes), then the names oldest first, each
// later one as name:millis, the time at which it was taken. It uses the JDK alone, so that
// `java -cp stubs/target/stubs-1.0.jar stubs.MojangApi <port> <players file>` starts it.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MojangApi {

  public static HttpServer start(int port, File players) throws IOException {
    List<String[]> rows = new ArrayList<>();
    for (String line : Files.readAllLines(players.toPath(), StandardCharsets.UTF_8))
      rows.add(line.trim().split("\\s+"));
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      String body = null;
      for (String[] player : rows) {
        String current = player[player.length - 1].split(":")[0];
        if (path.equalsIgnoreCase("/users/profiles/minecraft/" + current))
          body = "{\"id\":\"" + player[0] + "\",\"name\":\"" + current + "\"}";
        else if (path.equalsIgnoreCase("/user/profiles/" + player[0] + "/names"))
          body = history(player);
      }
      byte[] bytes = body == null ? new byte[0] : (body + "\n").getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(body == null ? 204 : 200, body == null ? -1 : bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    return server;
  }

  // The whole history on one line, oldest first, "name" before "changedToAt".
  static String history(String[] player) {
    StringBuilder json = new StringBuilder("[");
    for (int i = 1; i < player.length; i++) {
      String[] name = player[i].split(":");
      json.append(i > 1 ? "," : "").append("{\"name\":\"").append(name[0]).append('"');
      if (i > 1)
        json.append(",\"changedToAt\":").append(name[1]);
      json.append('}');
    }
    return json.append(']').toString();
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
    System.out.println("Mojang API stand-in on http://localhost:" + server.getAddress().getPort());
  }
}
