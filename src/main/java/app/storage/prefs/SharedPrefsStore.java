/*
 * Serves stored values from per-name preference stores opened through PrefsEditor. get checks the
 * tag in the call's request parameters. When the tag is enabled, it reads the tagged key from the
 * named store; otherwise the result is null. put writes only non-null values, and clear does
 * nothing.
 */
package app.storage.prefs;

import android.content.Context;

import java.io.Serializable;

import app.cache.store.CacheStore;
import app.cache3.CallController;
import app.net.request.Callback2;
import app.net.request.Request2.Tag;
import app.storage.prefs.editor.PrefsEditor;
import app.strings.StringDecoder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SharedPrefsStore implements CacheStore {
    public static volatile SharedPrefsStore values;
    public static final Companion Companion;
    public final Context context;

    static {
        StringDecoder.decode("");
        Companion = new Companion();
    }

    public static final class Companion {
        public Companion() {
        }

        public final SharedPrefsStore get(Context context) {
            SharedPrefsStore values = SharedPrefsStore.values;
            if (values == null) {
                synchronized (this) {
                    values = SharedPrefsStore.values;
                    if (values == null) {
                        // Keeps the application context rather than the caller's, so the
                        // long-lived singleton does not hold on to a shorter-lived context such as
                        // an activity.
                        Context applicationContext = context.getApplicationContext();
                        values = new SharedPrefsStore(applicationContext);
                        SharedPrefsStore.values = values;
                    }
                }
            }
            return values;
        }
    }

    public SharedPrefsStore(Context context) {
        this.context = context;
    }

    public final Object getValue(String key, String storeName) {
        PrefsEditor editor = PrefsEditor.open(this.context, storeName);
        return editor.read(key);
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object put(String key, String storeName, Object value, Continuation<? super Unit> continuation) {
        // A null value is skipped and leaves any earlier entry under the key as it was. A non-null
        // value that is not Serializable fails the cast with ClassCastException.
        if (value != null) {
            PrefsEditor.open(this.context, storeName).write(key, (Serializable) value);
        }
        return Unit.INSTANCE;
    }

    @Override
    public <T> void get(CallController<T> callController, Callback2<T> callback) {
        Tag tag = callController.getLiveData().getParams().getTag();
        Object value;
        if (tag.isEnabled()) {
            String key = tag.getKey();
            String keyOrDefault = key == null ? StringDecoder.decode("") : key;
            String storeName = tag.getName();
            value = getValue(keyOrDefault, storeName == null ? StringDecoder.decode("") : storeName);
        } else {
            value = null;
        }
        // The value is handed back at once on the calling thread through an unchecked cast. A
        // stored value of a type other than T fails only where the caller uses it.
        callback.onResult((T) value);
    }
}
