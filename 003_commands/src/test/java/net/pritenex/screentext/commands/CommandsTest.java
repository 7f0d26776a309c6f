/*
 * Checks a plug-in whose /st and /announce commands show their titles to the sender alone. Before
 * each test, a server loads the plug-in, joins two players, makes only the first an operator and
 * clears the log. The exact-list assertions therefore see one command's output and nothing else.
 */
package net.pritenex.screentext.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 001's plug-in with part 003's Commands, loaded by the stand-in server from its plugin.yml. */
class CommandsTest {

    private static final String PREFIX = "[Alice] §3[§4ScreenText§3]: ";

    @TempDir
    File plugins;
    CraftServer server;

    @BeforeEach
    void start() {
        server = new CraftServer(plugins, false);
        server.loadPlugin(getClass().getClassLoader());
        server.console("join Alice", "join Bob", "op Alice");
        server.log.clear();
    }

    @Test
    void stAloneShowsThePluginInfo() {
        server.console("Alice /st");
        assertTrue(server.log.containsAll(Arrays.asList(PREFIX + "§4Version: §31.0", PREFIX + "§4Author: §3Pritenex",
                PREFIX + "§4Website: §3https://pritenex.net/screentext")), server.log::toString);
    }

    @Test
    void stTextIsShownToTheSenderAloneEscaped() {
        server.console("Alice /st It's live");
        // The second player has also joined, yet no title reaches them; the exact list proves the
        // title goes to the sender only.
        assertEquals(Arrays.asList("> title Alice times 20 60 20", "> title Alice title {'text': '§4Announcement'}",
                "> title Alice subtitle {'text': 'It\\'s live '}"), server.log);
    }

    @Test
    void announceAloneShowsTheUsage() {
        server.console("Alice /announce");
        // The prefixed usage is followed by the server's own usage line, which appears only when
        // the executor returns false.
        assertEquals(Arrays.asList(PREFIX + "§3Usage: §4/announce §3<text>, §4/a §3<text>, §4/screentext §3<text>, §4/st §3<text>", "[Alice] /announce <text>"), server.log);
    }

    @Test
    void announceTextIsShownToTheSenderAlone() {
        server.console("Alice /a Bye");
        assertEquals(Arrays.asList("> title Alice times 20 60 20", "> title Alice title {'text': '§4Announcement'}",
                "> title Alice subtitle {'text': 'Bye '}"), server.log);
    }
}
