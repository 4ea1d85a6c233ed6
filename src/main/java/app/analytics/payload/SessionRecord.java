package app.analytics.payload;

/** What the id server hands back for a device. */
public class SessionRecord {
    public final String deviceId;
    public final String name;
    public final String description;
    public final long timestamp;
    public final int versionCode;
    public final String title;
    public final int priority;
    public final int retryCount;
    public final String region;
    public final String channel;
    public final String author;
    public final String url;
    public final String host;
    public final String path;
    public final String suffix;
    public final String label;
    public final String tag;
    public final String sessionId;
    public final int flags;

    public SessionRecord(String deviceId,
            String name,
            String description,
            long timestamp,
            int versionCode,
            String title,
            int priority,
            int retryCount,
            String region,
            String channel,
            String author,
            String url,
            String host,
            String path,
            String suffix,
            String label,
            String tag,
            String sessionId,
            int flags) {
        this.deviceId = deviceId;
        this.name = name;
        this.description = description;
        this.timestamp = timestamp;
        this.versionCode = versionCode;
        this.title = title;
        this.priority = priority;
        this.retryCount = retryCount;
        this.region = region;
        this.channel = channel;
        this.author = author;
        this.url = url;
        this.host = host;
        this.path = path;
        this.suffix = suffix;
        this.label = label;
        this.tag = tag;
        this.sessionId = sessionId;
        this.flags = flags;
    }

    /** Bit 0 of the flags. */
    public boolean isFlagSet() {
        return (flags & 1) != 0;
    }
}
