package sdk.core.runtime;

import app.config3.ConfigSource;

/** The SDK runtime that hands out the remote config source RemoteConfigs read; the app's start sets it up. */
public class SdkRuntime {
    private static SdkRuntime instance;
    private ConfigSource configSource;

    public static void init(ConfigSource configSource) {
        instance = new SdkRuntime();
        instance.configSource = configSource;
    }

    public static SdkRuntime getInstance() {
        return instance;
    }

    public ConfigSource getConfigSource() {
        return configSource;
    }
}
