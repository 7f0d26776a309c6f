// Stand-in for the CraftBukkit server, which no registry reached here serves. No game runs: it loads
// plug-in jars, lets console lines join players and type commands, and prints what it is sent.
package org.bukkit.craftbukkit.v1_8_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server {

    /** Every command, the plug-ins' own and those they register, runs through this map. */
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, Double> balances = new HashMap<String, Double>();
    private final World world = new World();
    private final ConsoleCommandSender console = this::print;
    private final File pluginsFolder;
    private final boolean vault;

    /** All that the server printed, in order. */
    public final List<String> log = new ArrayList<String>();

    /** A server whose plug-ins keep their data in pluginsFolder; with vault, it offers Vault and an economy. */
    public CraftServer(File pluginsFolder, boolean vault) {
        this.pluginsFolder = pluginsFolder;
        this.vault = vault;
        if (vault) {
            pluginManager.plugins.put("Vault", () -> true);
            servicesManager.register(Economy.class, name -> balances.containsKey(name) ? balances.get(name) : 0.0);
        }
    }

    /** java -jar server.jar [--vault] PLUGIN.jar... : then reads console lines until "stop" or their end. */
    public static void main(String[] args) throws IOException {
        boolean vault = args.length > 0 && args[0].equals("--vault");
        CraftServer server = new CraftServer(new File("plugins"), vault);
        for (int i = vault ? 1 : 0; i < args.length; i++) {
            URL jar = new File(args[i]).toURI().toURL();
            server.loadPlugin(new URLClassLoader(new URL[] { jar }, CraftServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }

    /** Loads the plug-in whose plugin.yml and classes the loader holds, gives it its data folder and enables it. */
    public void loadPlugin(ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
            plugin.init(this, description, new File(pluginsFolder, description.getName()), commandMap);
            pluginManager.plugins.put(description.getName(), plugin);
            plugins.add(plugin);
            plugin.setEnabled(true);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load a plug-in", e);
        }
    }

    /** Runs console lines: join NAME, op NAME, eco NAME AMOUNT (with Vault), NAME /COMMAND ARGS, or a console command. */
    public void console(String... lines) {
        for (String line : lines) {
            line = line.trim();
            String[] words = line.split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            } else if (words[0].equals("join")) {
                Player player = players.get(words[1]);
                if (player == null) {
                    players.put(words[1], player = new Player(words[1], world, this::print));
                } else {
                    player.playedBefore = true;
                }
                pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if (words[0].equals("op")) {
                player(words[1]).op = true;
            } else if (words[0].equals("eco") && vault) {
                balances.put(player(words[1]).getName(), Double.valueOf(words[2]));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                dispatchCommand(player(words[0]), line.substring(words[0].length() + 2));
            } else {
                dispatchCommand(console, line);
            }
        }
    }

    /** Disables the plug-ins. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
        }
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException("No player " + name + " has joined");
        }
        return players.get(name);
    }

    private void print(String text) {
        log.add(text);
        System.out.println(text);
    }

    /** A command no plug-in registered is the game's own: from the console it is printed as "> COMMAND". */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (!commandMap.dispatch(sender, commandLine)) {
            if (sender == console) {
                print("> " + commandLine);
            } else {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
            }
        }
        return true;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /** The stand-in binds no network address: it names this machine. */
    @Override
    public String getIp() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
