package wd.namehist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Server;
import wd.namehist.util.Messages;

class NameHistTest {

  @TempDir
  File dir;
  ByteArrayOutputStream out = new ByteArrayOutputStream();

  @BeforeEach
  void freshJvm() {
    // Each start here shares one JVM, where a real server's restart would build Messages anew.
    for (Messages m : Messages.values())
      m.setValue(m.getDefaultValue());
  }

  Server start() throws Exception {
    this.out.reset();
    Server server = new Server(this.dir, new PrintStream(this.out, true, "UTF-8"));
    server.load();
    return server;
  }

  String run(String... lines) throws Exception {
    Server server = start();
    for (String line : lines)
      server.dispatch(line);
    server.dispatch("stop");
    return new String(this.out.toByteArray(), StandardCharsets.UTF_8);
  }

  File messages() {
    return new File(this.dir, "plugins/NameHist/messages.yml");
  }

  void assertDefaultsSaved() {
    YamlConfiguration saved = YamlConfiguration.loadConfiguration(messages());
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
    run();
    YamlConfiguration config = YamlConfiguration.loadConfiguration(messages());
    config.set("NO_PERM", "&4Lacking {permission}");
    config.save(messages());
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
}
