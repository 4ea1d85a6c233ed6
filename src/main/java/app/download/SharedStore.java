/*
 * Process-wide singleton over a preferences file that records package:version keys. A key absent
 * from the file counts as new.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

import app.detect.PrefsHelper;

/**
 * Offers (a package at a version) already dealt with; the installer takes only new ones.
 */
public class SharedStore {
    public static SharedStore instance;

    public final SharedPreferences prefs;

    public SharedStore(Context context) {
        prefs = PrefsHelper.getPrefs(context, "plugin_offers");
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the context of any later
     * call is ignored.
     */
    public static synchronized SharedStore getInstance(Context context) {
        if (instance == null) {
            instance = new SharedStore(context);
        }
        return instance;
    }

    /**
     * Package pkg at version 3 gives "pkg:3", so each new version is a new key.
     */
    public static String newKey(CacheEntry entry) {
        return entry.packageName + ":" + entry.version;
    }

    public boolean isNew(String key) {
        return !prefs.contains(key);
    }
}
