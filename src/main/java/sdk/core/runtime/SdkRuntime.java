package sdk.core.runtime;

import app.config3.ConfigSource;

/** The SDK runtime that hands out the remote config source; none is set up here, so RemoteConfigs keep their defaults. */
public class SdkRuntime {
    private static SdkRuntime instance;
    private ConfigSource configSource;

    public static SdkRuntime getInstance() {
        return instance;
    }

    public ConfigSource getConfigSource() {
        return configSource;
    }
}
