/*
 * Reads and writes single values by file name and key, resolving the file through prefs on every
 * call. Every write uses apply, which changes the value in memory at once and saves it to disk in
 * the background. String lists are stored as JSON array text.
 */
package lib.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Values in a named preferences file (app.detect.PrefsHelper.getPrefs); string lists are kept as JSON arrays.
 */
public class PrefsHelper {

    /**
     * Each helper below calls this once per operation, so every read or write looks up the named
     * file again.
     */
    public static SharedPreferences prefs(Context context, String name) {
        return app.detect.PrefsHelper.getPrefs(context, name);
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return prefs(context, name).getString(key, defaultValue);
    }

    public static int getInt(Context context, String name, String key, int defaultValue) {
        return prefs(context, name).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String name, String key, long defaultValue) {
        return prefs(context, name).getLong(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        return prefs(context, name).getBoolean(key, defaultValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String name, String key) {
        prefs(context, name).edit().remove(key).apply();
    }

    /**
     * Returns null both when the key is absent and when the stored text is not a JSON array, and
     * an empty array gives an empty list; for example, the text ["a","b"] gives a list holding a
     * and b.
     */
    public static List<String> getStringList(Context context, String name, String key) {
        String json = getString(context, name, key, null);
        if (json == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getString turns an element that is not a string into its text, so the number 1
                // comes back as "1".
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    public static void putStringList(Context context, String name, String key, List<String> list) {
        // Writes the whole list as one string, replacing any list stored earlier under the same
        // key.
        prefs(context, name).edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
