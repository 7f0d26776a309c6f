// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls,
// and what the stand-in server needs to fire events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    /** The server's plug-ins by name. */
    public final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
    private final List<Listener> listeners = new ArrayList<Listener>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Hands the event to each registered listener's event handlers that take its type. */
    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e);
                    }
                }
            }
        }
    }
}
