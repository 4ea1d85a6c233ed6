package services;

/** One id of the cached list, with when it was last fetched and how many minutes that stays fresh. */
public class CacheEntry {
    public final String key;
    public long ttlMinutes;
    public long updatedAt;

    public CacheEntry(String key) {
        this.key = key;
    }
}
