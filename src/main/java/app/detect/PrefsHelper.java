/*
 * Thin wrappers over SharedPreferences: each file is opened through the application context when
 * there is one, with MODE_MULTI_PROCESS, and the overloads without a name use one fixed file name.
 * Every write ends in a synchronous commit on the calling thread.
 */
package app.detect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;

import app.strings.StringDecoder;

@Deprecated
public class PrefsHelper {

    static {
        StringDecoder.decode("");
    }

    /**
     * Each single-key put opens its own editor and commits immediately; use putAll to write
     * several keys in one commit.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static SharedPreferences getPrefs(Context context) {
        // The default file name comes from StringDecoder and is shared by the overloads that take
        // no name.
        return getPrefs(context, StringDecoder.decode(""));
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        // The application context is preferred so that preferences never hold a short-lived
        // context; the given context is used only if that is null.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process has changed
        // it.
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public static Map<String, ?> getAll(Context context, String name) {
        return getPrefs(context, name).getAll();
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return getPrefs(context, name).getString(key, defaultValue);
    }

    public static int getInt(Context context, String name, String key, int defaultValue) {
        return getPrefs(context, name).getInt(key, defaultValue);
    }

    /** Stores the bundle's String, int, long and boolean values. */
    public static void putAll(Context context, String name, Bundle values) {
        SharedPreferences.Editor editor = getPrefs(context, name).edit();
        // values must be non-null; each key is written with the editor method matching its value
        // type.
        for (String key : values.keySet()) {
            // Values of any other type, and null values, are skipped with no error.
            Object value = values.get(key);
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            }
        }
        // One commit applies the whole bundle together.
        editor.commit();
    }

    public static void clear(Context context, String name) {
        // Removes every key in the named file, not just those written by putAll.
        getPrefs(context, name).edit().clear().commit();
    }
}
