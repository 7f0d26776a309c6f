// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls.
package org.bukkit.plugin;

public interface RegisteredServiceProvider<T> {

    T getProvider();
}
