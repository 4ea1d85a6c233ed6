package app.cache.store2;

/** A session store the bridge can be given (BridgeRegistry.setSessionStore). */
public interface SessionStore {
}
