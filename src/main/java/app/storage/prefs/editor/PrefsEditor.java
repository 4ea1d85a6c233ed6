package app.storage.prefs.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One SharedPreferences file holding Serializable values, each stored as the Base64 text of its serialized form.
 */
public final class PrefsEditor {
    public final SharedPreferences prefs;

    public PrefsEditor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsEditor open(Context context, String name) {
        return new PrefsEditor(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void write(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /** The stored value, or null when the key is absent or its value no longer reads. */
    public Object read(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
