// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls,
// and register, with which the stand-in server offers a service.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {

    private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

    public <T> void register(Class<T> service, T provider) {
        providers.put(service, provider);
    }

    /** The service's registration, or null when nothing provides it. */
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        final T provider = service.cast(providers.get(service));
        return provider == null ? null : () -> provider;
    }
}
