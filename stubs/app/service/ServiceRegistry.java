/*
 * Stand-in for a log SDK's entry point (SDK not served): it keeps the adapters the app registers; no part
 * of the app logs through it.
 */
package app.service;

import java.util.ArrayList;
import java.util.List;

public final class ServiceRegistry {
    public static final List<ServiceAdapter> adapters = new ArrayList<>();

    public static void register(ServiceAdapter adapter) {
        adapters.add(adapter);
    }
}
