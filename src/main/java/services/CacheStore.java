/*
 * Persists a list of CacheEntry records as one JSON array string under KEY in MmkvStore, writing
 * each entry as an object with key, ttl and updatedAt. loadEntries parses that string back, and
 * saveEntries replaces it as a whole.
 */
package services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.storage2.MmkvStore;

/** The cached list's entries, kept as JSON. */
public class CacheStore {
    static final String KEY = "cached_list_entries";

    public static List<CacheEntry> loadEntries() {
        String json = MmkvStore.companion.decodeString(KEY, null);
        // Null means nothing has been stored. This differs from an empty list, which is what
        // clearAll's empty array loads as.
        if (json == null) {
            return null;
        }
        List<CacheEntry> entries = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CacheEntry entry = new CacheEntry(item.getString("key"));
                // optLong gives 0 when ttl or updatedAt is missing, whereas a missing key makes
                // getString throw and the whole load return null.
                entry.ttlMinutes = item.optLong("ttl");
                entry.updatedAt = item.optLong("updatedAt");
                entries.add(entry);
            }
        } catch (JSONException e) {
            return null;
        }
        return entries;
    }

    public static void saveEntries(List<CacheEntry> entries) {
        JSONArray array = new JSONArray();
        try {
            for (CacheEntry entry : entries) {
                // If a put throws JSONException, the loop stops and only the entries already added
                // are saved.
                array.put(new JSONObject().put("key", entry.key).put("ttl", entry.ttlMinutes).put("updatedAt", entry.updatedAt));
            }
        } catch (JSONException ignored) {
        }
        MmkvStore.companion.encodeString(KEY, array.toString());
    }

    public static void clearAll() {
        MmkvStore.companion.encodeString(KEY, "[]");
    }
}
