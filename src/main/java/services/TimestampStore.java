/*
 * Stores long values by key in one SharedPreferences file from PrefsHelper, and a read falls back
 * to the given default when the key is missing.
 */
package services;

import android.content.Context;

import app.detect.PrefsHelper;

/** The throttled workers' times and intervals, by key. */
public class TimestampStore {
    static final String NAME = "throttle_timestamps";

    public static long readTimestamp(Context context, String key, long defaultValue) {
        return PrefsHelper.getPrefs(context, NAME).getLong(key, defaultValue);
    }

    public static void writeTimestamp(Context context, String key, long value) {
        PrefsHelper.getPrefs(context, NAME).edit().putLong(key, value).apply();
    }
}
