package app.detect;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings.StringDecoder;

@Deprecated
public class PrefsHelper {

    static {
        StringDecoder.decode("");
    }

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
        return getPrefs(context, StringDecoder.decode(""));
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }
}
