package locator;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/**
 * Finds the provider registered for a service interface (META-INF/services, written by AutoService)
 * and keeps one instance of it per interface.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    public final HashMap<Class<?>, Object> services = new HashMap<>();
    public Context context;

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Null when no provider is registered. Re-entrant: a provider may look up others while it is
     * being built.
     */
    public synchronized <T> T getService(Class<T> service) {
        if (services.containsKey(service)) {
            return service.cast(services.get(service));
        }
        T instance = null;
        try {
            Iterator<T> providers = ServiceLoader.load(service, service.getClassLoader()).iterator();
            if (providers.hasNext()) {
                instance = providers.next();
            }
        } catch (ServiceConfigurationError e) {
            instance = null;
        }
        services.put(service, instance);
        return instance;
    }
}
