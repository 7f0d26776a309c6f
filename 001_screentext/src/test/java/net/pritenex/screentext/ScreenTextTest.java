/*
 * Runs the plug-in end to end on a CraftServer. Its console lines join players, make them
 * operators and type commands, and its log keeps every line it prints. Before each test, a fresh
 * temporary plugins folder gets a server that has loaded and enabled the plug-in, so the default
 * config is already on disk. No plug-in registers the title command, so titles sent as console
 * commands appear in the log as "> title" lines.
 */
package net.pritenex.screentext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 001 loaded by the stand-in server from its plugin.yml, as a server loads it. */
class ScreenTextTest {

    /**
     * Every plug-in message to a sender starts with this colour-coded tag. A message sent to a
     * player also has "[name] " in front of it.
     */
    private static final String PREFIX = "§3[§4ScreenText§3]: ";

    @TempDir
    File plugins;
    CraftServer server;

    @BeforeEach
    void start() {
        server = new CraftServer(plugins, false);
        server.loadPlugin(getClass().getClassLoader());
    }

    private void assertLogged(String... lines) {
        for (String line : lines) {
            assertTrue(server.log.contains(line), line + " is not in " + server.log);
        }
    }

    /**
     * These are the three console title commands that one announcement sends to one player: the
     * timings 20, 60 and 20, then the fixed title, then the given subtitle.
     */
    private void assertAnnounced(String name, String subtitle) {
        assertLogged("> title " + name + " times 20 60 20", "> title " + name + " title {'text': '§4Announcement'}",
                "> title " + name + " subtitle {'text': '" + subtitle + "'}");
    }

    @Test
    void enablingWritesTheDefaultConfigAndDisablingIsShown() {
        assertLogged(PREFIX + "§eEnabling ScreenText v1.0 ...", PREFIX + "§aEvents registered!",
                PREFIX + "§aCommands registered!", PREFIX + "§aScreenText v1.0 has been successfully enabled!");
        assertTrue(new File(plugins, "ScreenText/config.yml").isFile());
        server.stop();
        assertLogged(PREFIX + "§cScreenText v1.0 has been successfully disabled!");
    }

    @Test
    void screentextAloneShowsThePluginInfo() {
        server.console("join Alice", "op Alice", "Alice /screentext");
        assertLogged("[Alice] " + PREFIX + "§3-------- §4ScreenText §3--------", "[Alice] " + PREFIX + "§4Version: §31.0",
                "[Alice] " + PREFIX + "§4Author: §3Pritenex", "[Alice] " + PREFIX + "§4Website: §3https://pritenex.net/screentext");
    }

    @Test
    void stTextIsAnnouncedToEveryOnlinePlayerEscapedAndColoured() {
        // The Java literal ends in one backslash, so the player types Hello it's &4me\. The
        // expected subtitle has the apostrophe and the backslash each escaped with a backslash, &4
        // turned into §4, and a space after every word, including the last.
        server.console("join Alice", "join Bob", "op Alice", "Alice /st Hello it's &4me\\");
        assertAnnounced("Alice", "Hello it\\'s §4me\\\\ ");
        assertAnnounced("Bob", "Hello it\\'s §4me\\\\ ");
        // The server shows a command's usage only when its executor returns false, so the usage's
        // absence proves /st reported success.
        assertFalse(server.log.contains("[Alice] /st [text]"), "a success is not shown as a failure");
    }

    @Test
    void announceAloneShowsTheUsage() {
        server.console("join Alice", "op Alice", "Alice /a");
        assertLogged("[Alice] " + PREFIX + "§3Usage: §4/announce §3<text>, §4/a §3<text>, §4/screentext §3<text>, §4/st §3<text>");
    }

    @Test
    void announceTextIsAnnouncedToEveryOnlinePlayer() {
        server.console("join Alice", "join Bob", "op Alice", "Alice /announce Restart soon");
        assertAnnounced("Alice", "Restart soon ");
        assertAnnounced("Bob", "Restart soon ");
        assertFalse(server.log.contains("[Alice] /announce <text>"), "a success is not shown as a failure");
    }

    @Test
    void joiningShowsTheFirstJoinTitleThenTheWelcomeBackTitleWithoutItsEmptySubtitle() {
        // The log is cleared so that the exact-list assertion sees only what this join prints.
        server.log.clear();
        server.console("join Alice");
        assertEquals(Arrays.asList("> title Alice times 20 60 20", "> title Alice title {'text': '§3Welcome!'}",
                "> title Alice subtitle {'text': '§4Have fun on this server.'}"), server.log);
        server.log.clear();
        server.console("join Alice");
        // A second join under the same name counts as played before. That join logs no subtitle
        // line at all, so exactly two lines are expected.
        assertEquals(Arrays.asList("> title Alice times 20 60 20", "> title Alice title {'text': '§3Welcome back!'}"), server.log);
    }

    @Test
    void nothingIsAnnouncedWithoutPermissionOrFromTheConsole() {
        server.console("join Bob");
        server.log.clear();
        server.console("Bob /st Hi", "Bob /a Hi", "Bob /st", "st Hi", "announce Hi");
        // The server grants permissions only to operators, and this player never became one. Each
        // refusal shows only the usage: "[Bob] " marks a player's, no prefix marks the console's,
        // and a bare /st also gets usage instead of the plugin info.
        assertEquals(Arrays.asList("[Bob] /st [text]", "[Bob] /a <text>", "[Bob] /st [text]", "/st [text]", "/announce <text>"), server.log);
    }

    @Test
    void nothingIsAnnouncedWhenAnnouncementsAreDisabled() throws IOException {
        Path config = new File(plugins, "ScreenText/config.yml").toPath();
        String text = new String(Files.readAllBytes(config), "UTF-8");
        // The match needs the default file's exact layout, with LF line ends and a two-space
        // indent. If it differs, nothing is replaced and announcements stay enabled.
        Files.write(config, text.replace("announcements:\n  enable: true", "announcements:\n  enable: false").getBytes("UTF-8"));
        // A second server is built over the same folder. The plug-in keeps the edited file because
        // it writes the default only when the file is missing.
        start();
        server.console("join Alice", "op Alice");
        server.log.clear();
        server.console("Alice /st Hi", "Alice /a Hi");
        assertEquals(Arrays.asList("[Alice] /st [text]", "[Alice] /a <text>"), server.log);
    }
}
