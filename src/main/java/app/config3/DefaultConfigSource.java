/*
 * Partial ConfigSource that answers typed lookups from LocalSettings by passing each default as a
 * string and parsing the stored text back; the version is fixed at 0.
 */
package app.config3;

public abstract class DefaultConfigSource implements ConfigSource {
    public DefaultConfigSource() {
    }

    @Override
    public int getVersion() {
        return 0;
    }
    @Override
    public int getInt(String key, int defaultVal) {
        // A non-numeric stored value makes parseInt throw NumberFormatException, which is not
        // caught here.
        return Integer.parseInt(app.settings.local.LocalSettings.get(key, String.valueOf(defaultVal)));
    }
    @Override
    public long getLong(String key, long defaultVal) {
        return Long.parseLong(app.settings.local.LocalSettings.get(key, String.valueOf(defaultVal)));
    }

    @Override
    public String getString(String key, String defaultVal) {
        return app.settings.local.LocalSettings.get(key, defaultVal);
    }
}
