/*
 * Drives the plug-in through a CraftServer whose console lines join players, make them operators
 * and type commands, and whose log keeps every printed line. Each test builds its own server
 * through start, with or without Vault and an economy, and then runs its console lines.
 * Announcements, welcomes and custom commands are checked as "> title" console lines in the log,
 * with per-player variables filled in. A random choice passes when it matches any of the allowed
 * messages.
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
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 002 loaded by the stand-in server from its plugin.yml, as a server loads it. */
class ScreenTextTest {

    private static final String PREFIX = "§3[§4ScreenText§3]: ";

    @TempDir
    File plugins;
    CraftServer server;

    /**
     * With vault set, the server also offers the Vault plug-in and an economy that reads the
     * balances set by eco lines. The given lines run as soon as the plug-in is enabled.
     */
    private void start(boolean vault, String... lines) {
        server = new CraftServer(plugins, vault);
        server.loadPlugin(getClass().getClassLoader());
        server.console(lines);
    }

    private void assertLogged(String... lines) {
        for (String line : lines) {
            assertTrue(server.log.contains(line), line + " is not in " + server.log);
        }
    }

    /** The last title that the console showed the player. */
    private String lastTitle(String name, String part) {
        // Each later match overwrites the earlier one, so the result is the newest line for that
        // player and part, or null when there is none. The trailing space stops one name from
        // matching a longer name that starts with it.
        String title = null;
        for (String line : server.log) {
            title = line.startsWith("> title " + name + " " + part + " ") ? line : title;
        }
        return title;
    }

    @Test
    void enablingRegistersEveryCustomCommandName() {
        start(false);
        assertLogged(PREFIX + "§eRegistering custom command 'rules'.", PREFIX + "§aCustom command 'rules' successfuly registered!",
                PREFIX + "§aCustom command 'serverrules' successfuly registered!", PREFIX + "§aScreenText v2.0 has been successfully enabled!");
    }

    @Test
    void stAloneShowsThePluginInfo() {
        start(false, "join Alice", "op Alice", "Alice /st");
        assertLogged("[Alice] " + PREFIX + "§4Version: §32.0", "[Alice] " + PREFIX + "§4Author: §3Pritenex");
    }

    @Test
    void stTextGetsEachReceiversVariablesAndIsEscaped() {
        // Each receiver gets its own text: %player% becomes that receiver's name in both the title
        // and the subtitle. In the subtitle, each double quote and apostrophe gains a backslash,
        // &4 becomes §4, and a space follows each word.
        start(false, "join Alice", "join Bob", "op Alice", "Alice /screentext Hi %player%, \"it's\" &4you");
        for (String name : new String[] { "Alice", "Bob" }) {
            assertLogged("> title " + name + " times 20 60 20", "> title " + name + " title {'text': '§4Announcement for " + name + "'}",
                    "> title " + name + " subtitle {'text': 'Hi " + name + ", \\\"it\\'s\\\" §4you '}");
        }
        assertFalse(server.log.contains("[Alice] /screentext [text]"), "a success is not shown as a failure");
    }

    @Test
    void announceAloneShowsTheUsage() {
        start(false, "join Alice", "op Alice", "Alice /announce");
        assertLogged("[Alice] " + PREFIX + "§3Usage: §4/announce §3<text>, §4/a §3<text>, §4/screentext §3<text>, §4/st §3<text>");
    }

    @Test
    void announceTextIsAnnouncedToEveryOnlinePlayer() {
        start(false, "join Alice", "join Bob", "op Alice", "Alice /a Restart soon");
        assertLogged("> title Alice subtitle {'text': 'Restart soon '}", "> title Bob title {'text': '§4Announcement for Bob'}",
                "> title Bob subtitle {'text': 'Restart soon '}");
        assertFalse(server.log.contains("[Alice] /a <text>"), "a success is not shown as a failure");
    }

    @Test
    void joiningShowsARandomFirstJoinThenWelcomeBackMessage() {
        start(false, "join Alice");
        assertTrue(Arrays.asList("> title Alice title {'text': '§3Welcome, Alice!'}", "> title Alice title {'text': '§3Hello, Alice!'}")
                .contains(lastTitle("Alice", "title")), server.log::toString);
        server.console("join Alice");
        assertTrue(Arrays.asList("> title Alice title {'text': '§3Welcome back, Alice!'}", "> title Alice title {'text': '§3Good to see you again, Alice!'}")
                .contains(lastTitle("Alice", "title")), server.log::toString);
    }

    @Test
    void customCommandShowsARandomMessageWithItsPermissionAndRefusesWithout() {
        start(false, "join Alice", "join Bob", "op Alice", "Alice /serverrules", "Bob /rules");
        // The middle timing is 80 here against 60 for announcements, which shows this command uses
        // its own timings. Bob is no operator, so he gets only the permission message.
        assertLogged("> title Alice times 20 80 20", "> title Alice title {'text': '§3Rules for Alice'}",
                "[Bob] " + PREFIX + "§4You do not have the permission to use this command!");
        assertTrue(Arrays.asList("> title Alice subtitle {'text': '§4Be nice to each other.'}", "> title Alice subtitle {'text': '§4Play fair, in SURVIVAL too.'}")
                .contains(lastTitle("Alice", "subtitle")), server.log::toString);
        assertFalse(server.log.contains("> title Bob times 20 80 20"));
    }

    @Test
    void noCustomCommandIsRegisteredWhenCommandsAreDisabled() throws IOException {
        start(false);
        // The server is stopped before the edit. The second start reads the edited file instead of
        // the defaults, so it registers no custom command.
        server.stop();
        Path config = new File(plugins, "ScreenText/config.yml").toPath();
        String text = new String(Files.readAllBytes(config), "UTF-8");
        Files.write(config, text.replace("commands:\n  enable: true", "commands:\n  enable: false").getBytes("UTF-8"));
        start(false, "join Alice", "op Alice");
        server.log.clear();
        server.console("Alice /rules");
        // With nothing registered under rules, the server answers as it does for any unknown
        // command, and it prints nothing else.
        assertEquals(Arrays.asList("[Alice] Unknown command. Type \"/help\" for help."), server.log);
    }

    @Test
    void variablesAreTranslatedAndMoneyOnlyWithVault() {
        start(false, "join Alice", "op Alice", "Alice /st %player% %playername% %exp% %experience% %lvl% %level% %expToNextLevel% "
                + "%playerip% %serverip% %health% %gamemode% %gm% %playerweather% %weather% %money% %balance%");
        // A new player gives experience and level 0, and 7 experience to the next level (7 plus
        // twice level 0). Both IPs are the loopback address, health is 20.0 and the game mode is
        // SURVIVAL. The player's weather is none because the player has no weather of their own,
        // and the world's is sunny because it has no storm. Without Vault, %money% and %balance%
        // stay as typed.
        assertEquals("> title Alice subtitle {'text': 'Alice Alice 0 0 0 0 7 127.0.0.1 127.0.0.1 20.0 SURVIVAL SURVIVAL none sunny "
                + "%money% %balance% '}", lastTitle("Alice", "subtitle"));
        server.stop();
        // Vault without an economy; before the server with one, since Utils keeps the economy in a static field
        server = new CraftServer(plugins, false);
        // The Vault plug-in is present, but no Economy service is registered, so %money% must stay
        // as typed.
        server.getPluginManager().plugins.put("Vault", () -> true);
        server.loadPlugin(getClass().getClassLoader());
        server.console("join Carol", "op Carol", "Carol /a %money%");
        assertEquals("> title Carol subtitle {'text': '%money% '}", lastTitle("Carol", "subtitle"));
        server.stop();
        start(true, "join Bob", "op Bob", "eco Bob 250", "Bob /a %money% %balance%");
        // The balance of 250 set through eco appears as 250.0 under both variable names.
        assertEquals("> title Bob subtitle {'text': '250.0 250.0 '}", lastTitle("Bob", "subtitle"));
    }
}
