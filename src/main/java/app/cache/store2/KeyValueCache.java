/*
 * Static helpers over the shared MmkvStore companion. The generic getters and setters take the
 * caller's key, while the other helpers use the constants declared here. Some writers drop input:
 * saveNonEmpty skips null or empty text, saveValueChecked skips null, and putPositiveLong skips
 * zero and negatives. The recent list lives as one newline-joined string, so addRecentKey reads,
 * appends and rewrites it whole.
 */
package app.cache.store2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.storage2.MmkvStore;

/**
 * Values the id and tag code keep in the app's MMKV store: by key, and a few under fixed keys of their own.
 */
public final class KeyValueCache {
    /**
     * Each constant is the MMKV key of its own helpers below; renaming one leaves values saved
     * under the old key unread.
     */
    private static final String KEY_VALUE = "kv_value";
    private static final String KEY_NON_EMPTY = "kv_non_empty";
    private static final String KEY_STRING = "kv_string";
    private static final String KEY_STRING_SYNC = "kv_string_sync";
    private static final String KEY_VALUE_CHECKED = "kv_value_checked";
    private static final String KEY_POSITIVE_LONG = "kv_positive_long";
    private static final String KEY_INT_VALUE = "kv_int_value";
    private static final String KEY_BOOLEAN = "kv_boolean";
    private static final String KEY_RECENT = "kv_recent";
    private static final String KEY_SNAPSHOT = "kv_snapshot";

    public static long getLong4(String key, long defaultValue) {
        return MmkvStore.companion.decodeLongValue(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        MmkvStore.companion.encodeLong(key, value);
    }

    /**
     * The long default is narrowed by an int cast, so a default outside the int range wraps, e.g.
     * 4294967297L becomes 1.
     */
    public static int getInt(String key, long defaultValue) {
        return MmkvStore.companion.decodeInt(key, (int) defaultValue);
    }

    public static void putInt(String key, int value) {
        MmkvStore.companion.encodeInt(key, value);
    }

    public static void putString(String key, String value) {
        MmkvStore.companion.encodeString(key, value);
    }

    public static boolean contains(String key) {
        return MmkvStore.companion.containsKey(key);
    }

    /**
     * Overwrites whatever was stored under KEY_VALUE, null included.
     */
    public static void loadValue(String value) {
        MmkvStore.companion.encodeString(KEY_VALUE, value);
    }

    public static void saveNonEmpty(String value) {
        if (!TextUtils.isEmpty(value)) {
            MmkvStore.companion.encodeString(KEY_NON_EMPTY, value);
        }
    }

    public static void saveString(String value) {
        MmkvStore.companion.encodeString(KEY_STRING, value);
    }

    public static void saveStringSync(String value) {
        MmkvStore.companion.encodeString(KEY_STRING_SYNC, value);
    }

    public static void saveValueChecked(String value) {
        if (value != null) {
            MmkvStore.companion.encodeString(KEY_VALUE_CHECKED, value);
        }
    }

    /** The fixed-key long, or 0 while none is stored. */
    public static long getLongOrFallback() {
        // putPositiveLong never stores 0 or less, so 0 here means no value has been saved yet.
        return MmkvStore.companion.decodeLongValue(KEY_POSITIVE_LONG, 0L);
    }

    public static void putPositiveLong(long value) {
        // Zero or negative input leaves the previously stored value in place.
        if (value > 0L) {
            MmkvStore.companion.encodeLong(KEY_POSITIVE_LONG, value);
        }
    }

    /** The fixed-key int, or -1 while none is stored. */
    public static int getIntDefault() {
        // putIntValue accepts any int, including -1, so a stored -1 looks the same as an absent
        // value.
        return MmkvStore.companion.decodeInt(KEY_INT_VALUE, -1);
    }

    public static void putIntValue(int value) {
        MmkvStore.companion.encodeInt(KEY_INT_VALUE, value);
    }

    public static void putBoolean(boolean value) {
        MmkvStore.companion.encodeBool(KEY_BOOLEAN, value);
    }

    /** Adds a key to the recent list unless it is there already. */
    public static void addRecentKey(String key) {
        // A linear scan keeps each key at most once; an existing key leaves the stored string
        // untouched.
        List<String> items = listRecentItems();
        if (!items.contains(key)) {
            items.add(key);
            putList(items);
        }
    }

    public static List<String> listRecentItems() {
        // The empty default lets a missing key and an empty list both read as no items; split
        // drops trailing empty parts, so "a\nb\n" gives [a, b]. Copying into an ArrayList makes
        // the result growable, which addRecentKey needs for add.
        String joined = MmkvStore.companion.decodeString(KEY_RECENT, "");
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split("\n")));
    }

    public static void putList(List<String> items) {
        // An empty list is stored as "", which listRecentItems reads back as empty; a key
        // containing "\n" comes back as several entries.
        MmkvStore.companion.encodeString(KEY_RECENT, TextUtils.join("\n", items));
    }

    /**
     * The value and its two numbers go under three separate keys: KEY_SNAPSHOT, and the same key
     * with "_parent" and "_time" appended.
     */
    public static void putSnapshot(String value, long parent, long time) {
        MmkvStore.companion.encodeString(KEY_SNAPSHOT, value);
        MmkvStore.companion.encodeLong(KEY_SNAPSHOT + "_parent", parent);
        MmkvStore.companion.encodeLong(KEY_SNAPSHOT + "_time", time);
    }
}
