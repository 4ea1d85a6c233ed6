package app.media.path;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsEditor {
    public final String PREFS_NAME = "cq_add_my_car_info";
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    public PrefsEditor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        SharedPreferences.Editor edit = this.prefs.edit();
        this.editor = edit;
    }

    /**
     * Integer, Boolean, Float and Long keep their type; anything else, Double included, is stored
     * as its toString() text, and null throws. commit() writes at once, on every put.
     */
    public final void put(String str, Object obj) {
        if (obj instanceof String) {
            this.editor.putString(str, (String) obj);
        } else if (obj instanceof Integer) {
            this.editor.putInt(str, ((Number) obj).intValue());
        } else if (obj instanceof Boolean) {
            this.editor.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            this.editor.putFloat(str, ((Number) obj).floatValue());
        } else if (obj instanceof Long) {
            this.editor.putLong(str, ((Number) obj).longValue());
        } else {
            this.editor.putString(str, obj.toString());
        }
        this.editor.commit();
    }

    /**
     * The default's type picks the getter and must match the stored type, or SharedPreferences
     * throws ClassCastException. Any other default type reads a string, returning null when the
     * key is absent.
     */
    public final Object get(String str, Object obj) {
        return obj instanceof String ? this.prefs.getString(str, (String) obj) : obj instanceof Integer ? Integer.valueOf(this.prefs.getInt(str, ((Number) obj).intValue())) : obj instanceof Boolean ? Boolean.valueOf(this.prefs.getBoolean(str, ((Boolean) obj).booleanValue())) : obj instanceof Float ? Float.valueOf(this.prefs.getFloat(str, ((Number) obj).floatValue())) : obj instanceof Long ? Long.valueOf(this.prefs.getLong(str, ((Number) obj).longValue())) : this.prefs.getString(str, null);
    }
}
