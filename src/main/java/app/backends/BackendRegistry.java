/*
 * Caches one Backend per name, creating it on first request from a factory looked up by that name
 * and the stored BackendConfig.
 */
package app.backends;

import android.content.Context;

import androidx.fragment.app.x_2;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {

    public final HashMap backends;
    public final x_2 factory;
    public final BackendConfig config;

    public BackendRegistry(Context context, BackendConfig config) {
        x_2 factory = new x_2(context, 1);

        backends = new HashMap();
        this.factory = factory;
        this.config = config;
    }

    /**
     * Synchronized so two threads asking for the same name cannot both create and store a backend.
     * A name whose factory lookup returns null yields null and is not cached, so later calls retry
     * the lookup.
     */
    public final synchronized Backend getOrCreateBackend(String backendName) {
        if(backends.containsKey(backendName)) {
            return (Backend) backends.get(backendName);
        }
        CctBackendFactory factory = this.factory.z(backendName);

        if(factory == null) {
            return null;
        }
        BackendConfig config = this.config;

        // Each backend gets the config's context and both clocks, plus its own name.
        BackendContext backendContext =
                new BackendContext(config.context, config.wallClock, config.monotonicClock, backendName);

        Backend backend = factory.create(backendContext);
        backends.put(backendName, backend);
        return backend;
    }
}
