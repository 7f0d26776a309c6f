// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls.
// No game runs behind it: a player keeps a new player's level, experience, health and game mode.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.Consumer;

import org.bukkit.GameMode;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final World world;
    private final Consumer<String> screen;
    public boolean op;
    public boolean playedBefore;
    public int level;
    public int totalExperience;
    public double health = 20.0;
    public GameMode gameMode = GameMode.SURVIVAL;

    /** A player in the world whose chat lines go to the screen. */
    public Player(String name, World world, Consumer<String> screen) {
        this.name = name;
        this.world = world;
        this.screen = screen;
    }

    @Override
    public void sendMessage(String message) {
        screen.accept("[" + name + "] " + message);
    }

    /** Permissions default to operators, as plugin.yml's "default: op" and undeclared ones do. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOp() {
        return op;
    }

    public String getName() {
        return name;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public int getLevel() {
        return level;
    }

    /** Experience that the next level takes, by the 1.8 curve. */
    public int getExpToLevel() {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    /** Players of the stand-in connect from this machine. */
    public InetSocketAddress getAddress() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }

    public double getHealth() {
        return health;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** Null: the player sees the world's weather. */
    public WeatherType getPlayerWeather() {
        return null;
    }

    public World getWorld() {
        return world;
    }
}
