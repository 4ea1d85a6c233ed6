/*
 * Reads configuration values from an in-memory Properties when one is assigned, and otherwise from
 * the AppContext config named by storeName. When registered as a receiver, each change
 * notification schedules onRefresh on the main thread.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.env.AppContext;
import app.strings.StringDecoder;

import java.util.Properties;

@Deprecated
public class ConfigStore implements AppContext.ConfigListener {

    /**
     * When non-null, it takes precedence over the named store for every lookup in both getters.
     */
    public Properties properties;
    public String storeName;

    static {
        StringDecoder.decode("");
    }

    public String getStoredProperty(String key, String defaultValue) {
        return properties != null
                ? properties.getProperty(key, defaultValue)
                : AppContext.getConfigString(storeName, key, defaultValue);
    }

    /**
     * Unlike getStoredProperty, a missing key yields null from either source.
     */
    public String getPropertyWithDefault(String key) {
        return properties != null
                ? properties.getProperty(key)
                : AppContext.getConfigString(storeName, key, null);
    }

    /**
     * Called on the main thread after a refresh; does nothing by default.
     */
    @Deprecated
    public void onRefresh() {}

    public ConfigStore(Context context, String configName, String fallbackName, boolean singleton, boolean registerListener) {
        context.getApplicationContext();
        this.storeName = configName;
        // Registration is keyed by configName and passes this object as the listener.
        if (registerListener) {
            AppContext.registerReceiver(this, configName);
        }
    }

    public ConfigStore(Context context, String configName, String fallbackName, boolean flag) {
        // Always registers for change notifications.
        this(context, configName, fallbackName, flag, true);
    }

    @Override
    public void onConfigChanged(String name) {
        // Posting to the main looper runs onRefresh on the main thread whatever thread delivers
        // the change, after this method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }
}
