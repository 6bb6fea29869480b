/*
 * Checks the plug-in end to end against two stubs: a local HTTP service serving player names and
 * histories from a players file, and a server that loads the plug-in into a temporary folder and
 * runs typed commands. Each test points the plug-in at the service through the namehist.api system
 * property, dispatches lines and compares everything printed, section-sign colour codes included.
 * Messages are reset before each test because every start shares one JVM. Ending with "stop" waits
 * for queued background tasks, so answers given off the command thread are printed before the
 * output is read.
 */
package wd.namehist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.MojangApi;
import stubs.Server;
import wd.namehist.classes.NameFetcher;
import wd.namehist.util.Messages;

class NameHistTest {

  @TempDir
  File dir;
  /**
   * Cleared at every start, so a test that starts twice sees only the last run's output.
   */
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  HttpServer api;

  static final String CEDARLINE = "7d1e4c8b2a9f4e3d8c7b6a5f4e3d2c1b";
  static final String HISTORY = "\u00A7cName History for \u00A7eCedarline\u00A7c:\n\u00A7c - \u00A7eCedarline\n"
      + "\u00A7c - \u00A7eBirchwood\n\u00A7c - \u00A7eAlder\n";

  @BeforeEach
  void freshJvm() throws Exception {
    // Each start here shares one JVM, where a real server's restart would build Messages anew.
    for (Messages m : Messages.values())
      m.setValue(m.getDefaultValue());
    // Port 0 lets the system choose a free port; the players file path is relative to the working
    // directory.
    this.api = MojangApi.start(0, new File("stubs/players.txt"));
    // Set only after the stub is up, because the chosen port is known only then.
    System.setProperty("namehist.api", "http://localhost:" + this.api.getAddress().getPort());
  }

  @AfterEach
  void stopApi() {
    this.api.stop(0);
  }

  Server start() throws Exception {
    this.out.reset();
    // Autoflush and UTF-8 keep the section signs intact for output() to decode.
    Server server = new Server(this.dir, new PrintStream(this.out, true, "UTF-8"));
    server.load();
    return server;
  }

  String run(String... lines) throws Exception {
    Server server = start();
    for (String line : lines)
      server.dispatch(line);
    // Stop waits up to ten seconds for queued tasks and then disables the plug-in, so background
    // answers and the saved file are in place before the checks.
    server.dispatch("stop");
    return output();
  }

  String output() {
    return new String(this.out.toByteArray(), StandardCharsets.UTF_8);
  }

  File messages() {
    return new File(this.dir, "plugins/NameHist/messages.yml");
  }

  void assertDefaultsSaved() {
    YamlConfiguration saved = YamlConfiguration.loadConfiguration(messages());
    // Comparing the key count also catches keys beyond the defaults.
    assertEquals(Messages.values().length, saved.getKeys(false).size());
    for (Messages m : Messages.values())
      assertEquals(m.getDefaultValue(), saved.getString(m.toString()));
  }

  @Test
  void firstStartWritesDefaultsAndAnswersUsage() throws Exception {
    assertEquals("\u00A7c/namehist <name|uuid>\n", run("namehist"));
    assertDefaultsSaved();
  }

  @Test
  void editedMessagesAreUsedAfterRestart() throws Exception {
    // With no lines, this start and stop only creates the messages file.
    run();
    YamlConfiguration config = YamlConfiguration.loadConfiguration(messages());
    config.set("NO_PERM", "&4Lacking {permission}");
    config.save(messages());
    // "as Steve" makes a sender with no permissions; &4 becomes §4 and {permission} the permission
    // name.
    assertEquals("\u00A74Lacking namehist.command\n", run("as Steve namehist"));
  }

  @Test
  void missingKeyFallsBackToDefaultsAndIsRewrittenAtStop() throws Exception {
    run();
    // NO_PERM is gone and COMMAND_USAGE edited: the edit must not be used.
    Files.write(messages().toPath(), ("COMMAND_USAGE: '&4edited'\nNO_PLAYER: a\nHISTORY_TITLE: b\n"
        + "HISTORY_ENTRY: c\n").getBytes(StandardCharsets.UTF_8));
    assertEquals("\u00A7c/namehist <name|uuid>\n", run("namehist"));
    assertDefaultsSaved();
  }

  @Test
  void playerWithoutPermissionIsRefused() throws Exception {
    assertEquals("\u00A7cYou are missing the permission \u00A7enamehist.command\u00A7c!\n",
        run("as Steve namehist"));
  }

  @Test
  void nameInAnotherCaseShowsHistoryNewestFirst() throws Exception {
    assertEquals(HISTORY, run("namehist cedarLINE"));
  }

  @Test
  void uuidWithAndWithoutDashesShowsHistory() throws Exception {
    // One history per command, in order, because the scheduler's single worker runs tasks in turn.
    assertEquals(HISTORY + HISTORY, run("namehist 7d1e4c8b-2a9f-4e3d-8c7b-6a5f4e3d2c1b", "namehist " + CEDARLINE));
  }

  @Test
  void unknownPlayerIsNamed() throws Exception {
    assertEquals("\u00A7cThere is no player with the name or UUID of \u00A7enobody\u00A7c!\n", run("namehist nobody"));
  }

  @Test
  void unfetchableHistoryShowsErrorAsTitleAndEntry() throws Exception {
    Server server = start();
    NameHist.Instance.uuidFetcher.fetchUUID("Cedarline");
    // A zero delay closes the stub at once, so the history request that follows fails.
    this.api.stop(0);
    server.dispatch("namehist Cedarline");
    server.dispatch("stop");
    assertEquals("\u00A7cName History for \u00A7eError fetching player history\u00A7c:\n"
        + "\u00A7c - \u00A7eError fetching player history\n", output());
  }

  @Test
  void silentApiLeavesTheServerAnswering() throws Exception {
    // It takes connections and never answers.
    try (ServerSocket silent = new ServerSocket(0)) {
      // The socket accepts connections but never reads or replies, so a request to it just hangs.
      System.setProperty("namehist.api", "http://localhost:" + silent.getLocalPort());
      Server server = start();
      // Fails the test if a dispatch holds the calling thread for more than five seconds.
      assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
        server.dispatch("namehist Cedarline");
        server.dispatch("namehist");
      });
      // Only the usage line appears, because the hung look-up never answers and no stop waits for
      // it.
      assertEquals("\u00A7c/namehist <name|uuid>\n", output());
    }
  }

  @Test
  void currentNameIsTheLastAndRepeatsComeFromTheCaches() throws Exception {
    NameFetcher names = new NameFetcher();
    assertEquals("Pebble", names.fetchName("0f3c2a9e5b7d4e1f8a6c9b2d3e4f5a6b"));
    assertEquals("Cedarline", names.fetchName(CEDARLINE));
    Server server = start();
    server.dispatch("namehist Cedarline");
    server.dispatch("namehist " + CEDARLINE);
    // Drains both queued look-ups before the stub is closed.
    Bukkit.getScheduler().await();
    this.api.stop(0);
    // A different case of the name must still give the same history after the stub is gone.
    server.dispatch("namehist CEDARLINE");
    server.dispatch("namehist " + CEDARLINE);
    server.dispatch("stop");
    assertEquals(HISTORY + HISTORY + HISTORY + HISTORY, output());
  }
}
