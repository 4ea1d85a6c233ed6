package app.network.hub;

import java.util.HashSet;

import app.throttle.sync.NetworkHubListener;

/** The throttled workers' shared state; the one who starts the hub sets it (nothing in the app does yet). */
public final class NetworkHub {
    public static boolean initialized;
    public static NetworkHubListener listener;
    public static HashSet<String> remoteIds;

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isEnabled() {
        return initialized;
    }

    public static NetworkHubListener getListener() {
        return listener;
    }

    public static boolean hasRemoteIds() {
        return remoteIds != null && !remoteIds.isEmpty();
    }

    /** A copy: the caller takes ids out of it. */
    public static HashSet<String> getRemoteIds() {
        return new HashSet<>(remoteIds);
    }

    public static HashSet<String> getDefaultIds() {
        return new HashSet<>();
    }
}
