/*
 * Stores and reads typed values in a private SharedPreferences file named by PREFS_NAME. One
 * editor is created in the constructor and reused by every put. The put method picks the Editor
 * method by the value's runtime type and commits at once. The get method picks the reader by the
 * type of the default value, so a value should be read back with a default of the type it was
 * stored with.
 */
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
        SharedPreferences.Editor prefsEditor = this.prefs.edit();
        this.editor = prefsEditor;
    }

    /**
     * Types other than the five checked, such as a Double 2.5, are stored as their toString text,
     * here "2.5"; a null value matches no instanceof test and fails at toString.
     */
    public final void put(String key, Object value) {
        if (value instanceof String) {
            this.editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            this.editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            this.editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            this.editor.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof Long) {
            this.editor.putLong(key, ((Number) value).longValue());
        } else {
            this.editor.putString(key, value.toString());
        }
        // commit writes to storage before returning, so each put blocks the calling thread.
        this.editor.commit();
    }

    /**
     * A default that is not one of the five types, or is null, falls through to getString with a
     * null default; a Double default therefore returns the stored string or null, never the
     * default itself.
     */
    public final Object get(String key, Object defaultValue) {
        return defaultValue instanceof String ? this.prefs.getString(key, (String) defaultValue) : defaultValue instanceof Integer ? Integer.valueOf(this.prefs.getInt(key, ((Number) defaultValue).intValue())) : defaultValue instanceof Boolean ? Boolean.valueOf(this.prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue())) : defaultValue instanceof Float ? Float.valueOf(this.prefs.getFloat(key, ((Number) defaultValue).floatValue())) : defaultValue instanceof Long ? Long.valueOf(this.prefs.getLong(key, ((Number) defaultValue).longValue())) : this.prefs.getString(key, null);
    }
}
