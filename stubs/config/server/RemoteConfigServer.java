// Stand-in for the remote-config server the app reads its configs from (no config server can be had here): a config
// value is the system property "config.<name>.<key>" set on this machine, e.g. -Dconfig.switches.restricted=1 for
// AppContext.isRestricted(); an unset one is the caller's default. The values stay as they are while the app runs.
// AppContext reads its configs and switches here; the start hands SdkRuntime one named "RemoteConfigs" for RemoteConfigs.
package config.server;

import java.util.Locale;

import app.config3.ConfigSource;
import app.env.AppContext;

public final class RemoteConfigServer implements ConfigSource {

    private final String name;

    public RemoteConfigServer(String name) {
        this.name = name;
    }

    @Override
    public String getString(String key, String defaultVal) {
        return System.getProperty("config." + name + "." + key, defaultVal);
    }

    @Override
    public int getInt(String key, int defaultVal) {
        return Integer.parseInt(getString(key, String.valueOf(defaultVal)));
    }

    @Override
    public long getLong(String key, long defaultVal) {
        return Long.parseLong(getString(key, String.valueOf(defaultVal)));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDeviceId() {
        return AppContext.getDeviceId();
    }

    @Override
    public String getLocale() {
        return Locale.getDefault().toString();
    }

    @Override
    public int getVersion() {
        return 0;
    }
}
