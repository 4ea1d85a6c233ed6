/*
 * Reads and writes id values in MMKV under fixed keys, and the label is keyed per target package.
 */
package sdk.storage;

import android.content.Context;

import app.storage2.MmkvStore;

/** The ids the id fetch hands back, kept on the device. */
public class IdStore {

    public static String getCachedId() {
        return MmkvStore.companion.decodeString("id_session", null);
    }

    public static void syncId(Context context, String label, String targetPackage) {
        // A null label leaves any stored label unchanged.
        if (label != null) {
            MmkvStore.companion.encodeString("id_label_" + targetPackage, label);
        }
    }

    public static void persistIds(String sessionId, String tag, boolean flag) {
        if (sessionId != null) {
            MmkvStore.companion.encodeString("id_session", sessionId);
        }
        if (tag != null) {
            MmkvStore.companion.encodeString("id_tag", tag);
        }
        // Unlike the two strings, the flag is written on every call, even when both strings are
        // null.
        MmkvStore.companion.encodeBool("id_flag", flag);
    }
}
