/*
 * Holds process-wide static references through which components share a token provider, a session
 * store, a reporter, an event listener, a native loader holder and a set of callbacks. The session
 * store, logger and event listener can be set only once each, guarded by atomic flags. The token
 * provider and loader holder setters overwrite freely. Registering and reading callbacks both lock
 * the class monitor.
 */
package app.bridge;

import android.content.Context;
import android.os.Bundle;

import app.env.AppContext;
import app.cache.store2.SessionStore;
import app.detect.NativeLibLoader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class BridgeRegistry {
    public static TokenProvider tokenProviderRef;
    public static SessionStore sessionStore;
    public static Reporter loggerRef;
    public static EventListener eventListenerRef;
    /**
     * A HashSet, so a callback equal to one already registered is kept once; read it through
     * getCallbacks.
     */
    public static final Set<Callback2> callbacks = new HashSet<>();
    public static NativeLibLoader.Loader reporterHolder;
    /**
     * Each flag records whether its setter has been called, not whether a non-null value was
     * stored.
     */
    public static AtomicBoolean listenerSet = new AtomicBoolean(false);
    public static AtomicBoolean loggerSet = new AtomicBoolean(false);
    public static AtomicBoolean sessionSet = new AtomicBoolean(false);

    public interface Callback2 {
        void handle(Bundle bundle, Context context);
    }

    public interface Reporter {
        void dispatch(AppContext.ConfigListener listener, String... args);

        String resolve(String key, String def);

        String resolveWithFallback(String key, String value, String fallback);
    }

    public interface TokenProvider {
        String getToken();
    }

    public interface EventListener {
        void onEvent(String event, int code, Bundle bundle);
    }

    public static SessionStore getSessionStore() { return sessionStore; }
    public static NativeLibLoader.Loader getReporter() { return reporterHolder; }
    public static EventListener getEventListener() { return eventListenerRef; }

    public static synchronized Set<Callback2> getCallbacks() {
        // Returns a read-only view backed by the live set, so callbacks registered later also
        // appear through it.
        return Collections.unmodifiableSet(callbacks);
    }

    public static void setSessionStore(SessionStore store) {
        // compareAndSet runs before the null check, so the first call uses up the single chance
        // even when it passes null, and every later call is ignored; the next two setters follow
        // the same rule.
        if (sessionSet.compareAndSet(false, true) && store != null) {
            sessionStore = store;
        }
    }

    public static void setLogger(Reporter logger) {
        if (loggerSet.compareAndSet(false, true) && logger != null) {
            loggerRef = logger;
        }
    }

    public static void setEventListener(EventListener listener) {
        if (listenerSet.compareAndSet(false, true) && listener != null) {
            eventListenerRef = listener;
        }
    }

    public static synchronized void registerCallback(Callback2 callback) {
        if (callback != null) callbacks.add(callback);
    }

    public static void setTokenProvider(TokenProvider provider) {
        // Unlike the write-once setters, this replaces any earlier provider, null included.
        tokenProviderRef = provider;
    }

    public static void setReporter(NativeLibLoader.Loader holder) {
        reporterHolder = holder;
    }

    public static Reporter getLogger() { return loggerRef; }
    public static TokenProvider getTokenProvider() { return tokenProviderRef; }
}
