package app.init;

import app.env.AppContext;

/**
 * Values the app takes from its remote config: the API's base URL and how long the app must have been in
 * the background before coming back shows the splash again. Without a config source each is its default.
 */
public final class RemoteConfig {
    public static final RemoteConfig INSTANCE = new RemoteConfig();

    public static final String NAME = "remote_config";
    public static final long DEFAULT_TIMEOUT = 30_000L;

    public final String getValue() {
        return AppContext.getConfigString(NAME, "base_url", "");
    }

    public final long getTimeout() {
        return Long.parseLong(AppContext.getConfigString(NAME, "splash_timeout", String.valueOf(DEFAULT_TIMEOUT)));
    }
}
