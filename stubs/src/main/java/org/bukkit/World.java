// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls.
package org.bukkit;

public class World {

    /** The stand-in's world has no weather cycle: it storms only when set. */
    public boolean storm;

    public boolean hasStorm() {
        return storm;
    }
}
