/*
 * Contract for keyed typed lookups with caller-supplied defaults, plus source name, device id,
 * locale and version.
 */
package app.config3;

public interface ConfigSource {

    int getInt(String key, int defaultVal);
    long getLong(String key, long defaultVal);

    String getString(String key, String defaultVal);
    String getName();

    String getDeviceId();
    String getLocale();
    int getVersion();
}
