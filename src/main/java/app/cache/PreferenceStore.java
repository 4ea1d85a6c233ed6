package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The crash SDK's preferences: when this app version first ran, the last crash, per-key counters.
 */
public class PreferenceStore {
    public static final String NAME = "crash_prefs";
    public static final String KEY_VERSION_TIME = "version_time";
    public static final String KEY_LAST_CRASH = "last_crash";
    public static final String KEY_VERSION = "version";
    public static final String KEY_SESSION = "session";
    public static final String KEY_INTERNAL = "internal";
    public static final String KEY_BACKGROUND = "background_reports";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** When this app version first ran (millis); 0 before. */
    public static long getSavedTime(Context context) {
        return prefs(context).getLong(KEY_VERSION_TIME, 0L);
    }

    public static void saveTimestampSync(Context context, long time) {
        prefs(context).edit().putLong(KEY_VERSION_TIME, time).commit();
    }

    /** The time of the crash being handled. */
    public static void saveTimestamp(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_CRASH, time).commit();
    }

    /** Records this session; true when it is the first run of this version code. */
    public static boolean updateHistory(Context context, String sessionId, int versionCode) {
        SharedPreferences prefs = prefs(context);
        boolean newVersion = prefs.getInt(KEY_VERSION, -1) != versionCode;
        prefs.edit().putInt(KEY_VERSION, versionCode).putString(KEY_SESSION, sessionId).apply();
        return newVersion;
    }

    public static boolean getFlag(Context context) {
        return prefs(context).getBoolean(KEY_INTERNAL, false);
    }

    /** Whether caught exceptions are reported too. */
    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY_BACKGROUND, false);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static int getInt2(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static void putInt2(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static long getLong2(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }
}
