package app.settings.local;

import app.storage2.MmkvStore;

/** Settings kept on the device, by key (DefaultConfigSource reads its values here). */
public class LocalSettings {

    public static String get(String key, String defaultValue) {
        return MmkvStore.companion.decodeString(key, defaultValue);
    }
}
