/*
 * Declares tunable numeric limits and on/off flags, each bound to a key with a fallback default,
 * and reads their current values on demand from the runtime's config source. Every read goes
 * through SdkRuntime.getInstance() and then getConfigSource(); when either returns null the
 * default is used, so values can be read before the runtime is set up. Numeric values are clamped
 * into the holder's own range after reading, while flags treat any nonzero int as on. Nothing is
 * cached: each call fetches again, so a change in the source shows up on the next read.
 */
package app.config3;

import sdk.core.runtime.SdkRuntime;

import app.strings.StringDecoder;

import java.util.concurrent.TimeUnit;

public class RemoteConfigs {

    /**
     * Duration setting whose min, max and default are all counted in its own TimeUnit; toMillis
     * and toSeconds convert the clamped count.
     */
    public static class RemoteDuration {

        public RemoteDuration(String key, long minVal, long maxVal, long defaultVal, TimeUnit unit) {
            this.key = key;
            this.minValue = minVal;
            this.maxValue = maxVal;
            this.defaultValue = defaultVal;
            this.unit = unit;
        }

        public final String key;
        public final long minValue;
        public final long maxValue;
        public final long defaultValue;
        public final TimeUnit unit;
        /**
         * TimeUnit.toMillis saturates at Long.MAX_VALUE rather than overflowing; the largest range
         * declared below, 336 hours, gives 1,209,600,000 ms, far inside a long.
         */
        public long toMillis() {
            long value = getValue();
            return unit.toMillis(value);
        }

        public long toSeconds() {
            final long value = getValue();
            return unit.toSeconds(value);
        }

        /**
         * Declared final so subclasses cannot change the value that toMillis and toSeconds
         * convert. The source's getLong also receives defaultValue, so a key missing there falls
         * back to the same default.
         */
        public final long getValue() {
            long value;
            final SdkRuntime helper = SdkRuntime.getInstance();
            if (helper != null) {
                final ConfigSource source = helper.getConfigSource();
                if (source != null) {
                    value = source.getLong(key, defaultValue);
                } else {
                    value = defaultValue;
                }
            } else {
                value = defaultValue;
            }
            // The clamp runs on every path, including the default, so the result lies in
            // [minValue, maxValue] whenever minValue <= maxValue; for example,
            // sessionCacheDuration returns 336 for a source value of 500 and 1 for a value of 0.
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }
            return value;
        }
    }

    /**
     * Integer counterpart of RemoteDuration with no unit; it reads through getInt and clamps the
     * same way.
     */
    public static class RemoteInt {
        public final String key;
        public final int minValue;
        public final int maxValue;
        public final int defaultValue;

        public RemoteInt(String key, int minVal, int maxVal, int defaultVal) {
            this.key = key;
            this.minValue = minVal;
            this.maxValue = maxVal;
            this.defaultValue = defaultVal;
        }

        public int getValue() {
            int value;
            final SdkRuntime helper = SdkRuntime.getInstance();
            if (helper != null) {
                final ConfigSource source = helper.getConfigSource();
                if (source != null) {
                    value = source.getInt(key, defaultValue);
                } else {
                    value = defaultValue;
                }
            } else {
                value = defaultValue;
            }
            // Example: retryLimit (0..100, default 20) returns 0 for a source value of -5 and 100
            // for 250; the default passes through unchanged.
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }
            return value;
        }
    }

    /**
     * Boolean setting with no range; the source stores it as an int.
     */
    public static class RemoteFlag {
        public final String key;
        public final boolean defaultValue;

        public RemoteFlag(String key, boolean defaultVal) {
            this.key = key;
            this.defaultValue = defaultVal;
        }

        public boolean isEnabled() {
            final boolean value;
            final SdkRuntime helper = SdkRuntime.getInstance();
            if (helper != null) {
                final ConfigSource source = helper.getConfigSource();
                if (source != null) {
                    // The default is passed as 1 or 0, and any nonzero result means enabled, so 2
                    // and -1 both read as true and only 0 turns the flag off.
                    value = source.getInt(key, defaultValue ? 1 : 0) != 0;
                } else {
                    value = defaultValue;
                }
            } else {
                value = defaultValue;
            }
            return value;
        }
    }

    // The unassigned instances below are created in order and not kept.
    static {
        new RemoteDuration(StringDecoder.decode(""), 0, 30, 1, TimeUnit.MINUTES);
        new RemoteInt(StringDecoder.decode(""), 1, 10, 2);
    }

    /**
     * Hours, 1..336, default 3, so toMillis on the default gives 10,800,000 ms.
     */
    public static RemoteDuration sessionCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 1, 336, 3, TimeUnit.HOURS);
    public static RemoteDuration httpCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 1, 48, 1, TimeUnit.HOURS);
    public static RemoteDuration shortCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 10, 1440, 10, TimeUnit.MINUTES);
    public static RemoteDuration mediumCacheDuration   = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 30, TimeUnit.MINUTES);
    /**
     * The minimum is 0, so this can yield 0 ms, and callers must cope with a zero interval.
     */
    public static RemoteDuration pollDuration    = new RemoteDuration(StringDecoder.decode(""), 0, 20, 3, TimeUnit.MINUTES);
    public static RemoteDuration userCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 30, TimeUnit.MINUTES);
    public static RemoteDuration longCacheDuration     = new RemoteDuration(StringDecoder.decode(""), 60, 1440, 120, TimeUnit.MINUTES);
    public static RemoteDuration backgroundCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 60, 1440, 120, TimeUnit.MINUTES);
    /**
     * Seconds, 1..60, default 5, so toMillis gives 5000 by default and at most 60,000.
     */
    public static RemoteDuration tickDuration    = new RemoteDuration(StringDecoder.decode(""), 1, 60, 5, TimeUnit.SECONDS);
    public static RemoteDuration feedCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 120, TimeUnit.MINUTES);
    /**
     * Its 2880-minute cap is twice the 1440 used by most of its neighbours.
     */
    public static RemoteDuration archiveDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 2880, 120, TimeUnit.MINUTES);
    public static RemoteDuration searchCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 30, TimeUnit.MINUTES);
    public static RemoteDuration logDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 60, TimeUnit.MINUTES);
    public static RemoteDuration callCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 60, TimeUnit.MINUTES);
    public static RemoteInt retryLimit        = new RemoteInt(StringDecoder.decode(""), 0, 100, 20);

    static {
        new RemoteDuration(StringDecoder.decode(""), 60, 1440, 480, TimeUnit.MINUTES);
    }

    public static RemoteDuration imageCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 60, TimeUnit.MINUTES);
    public static RemoteDuration videoCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 60, TimeUnit.MINUTES);
    public static RemoteDuration profileCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 30, TimeUnit.MINUTES);
    /**
     * Hours, 1..168, default 24; the 168-hour cap is 604,800 seconds through toSeconds.
     */
    public static RemoteDuration weeklyDuration    = new RemoteDuration(StringDecoder.decode(""), 1, 168, 24, TimeUnit.HOURS);
    public static RemoteDuration monthlyDuration    = new RemoteDuration(StringDecoder.decode(""), 1, 720, 168, TimeUnit.HOURS);
    /**
     * The minimum and the default are both 5 seconds, so the default is also the smallest allowed
     * value; the cap is 3600 s, or 3,600,000 ms.
     */
    public static RemoteDuration heartbeatDuration    = new RemoteDuration(StringDecoder.decode(""), 5, 3600, 5, TimeUnit.SECONDS);
    public static RemoteDuration pingDuration    = new RemoteDuration(StringDecoder.decode(""), 1, 60, 3, TimeUnit.MINUTES);

    static {
        new RemoteInt(StringDecoder.decode(""), 1, 100, 3);
        new RemoteDuration(StringDecoder.decode(""), 10, 60, 30, TimeUnit.MINUTES);
    }

    public static RemoteDuration configCacheDuration    = new RemoteDuration(StringDecoder.decode(""), 30, 1440, 30, TimeUnit.MINUTES);
    public static RemoteDuration syncWindowDuration    = new RemoteDuration(StringDecoder.decode(""), 1, 168, 3, TimeUnit.HOURS);
    public static RemoteDuration digestDuration    = new RemoteDuration(StringDecoder.decode(""), 1, 168, 24, TimeUnit.HOURS);
    /**
     * A source value below 100 is raised to 100, and one above 1,000,000 is lowered to 1,000,000.
     */
    public static RemoteInt payloadLimit      = new RemoteInt(StringDecoder.decode(""), 100, 1000000, 10000);

    static {
        new RemoteInt(StringDecoder.decode(""), 0, 1000, 100);
        new RemoteInt(StringDecoder.decode(""), 0, 1000, 10);
        new RemoteInt(StringDecoder.decode(""), 0, 1000, 100);
        new RemoteInt(StringDecoder.decode(""), 0, 1000, 10);
        new RemoteDuration(StringDecoder.decode(""), 30, 1440, 480, TimeUnit.MINUTES);
        new RemoteInt(StringDecoder.decode(""), 0, 102400, 1);
        new RemoteInt(StringDecoder.decode(""), 0, 102400, 1);
        new RemoteFlag(StringDecoder.decode(""), true);
        new RemoteFlag(StringDecoder.decode(""), true);
        new RemoteFlag(StringDecoder.decode(""), true);
    }

    // -----------------------------------------------------------------
    // Feature flags
    // -----------------------------------------------------------------

    public static RemoteFlag enableBulkMessages   = new RemoteFlag(StringDecoder.decode(""), true);
    /**
     * Every flag here defaults to true, so with no runtime or no source they all report enabled;
     * the source must return 0 for a key to turn its feature off.
     */
    public static RemoteFlag enableStickers             = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enableVoiceMessages         = new RemoteFlag(StringDecoder.decode(""), true);

    static {
        new RemoteFlag(StringDecoder.decode(""), true);
    }

    public static RemoteFlag enableVideoMessages         = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enableGroups           = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enablePrivacy          = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enableCrashReports       = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enableAnalytics          = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enableNotifications      = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enableSearch             = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enableTranslation        = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enableSpellcheck         = new RemoteFlag(StringDecoder.decode(""), true);
    public static RemoteFlag enableDarkMode           = new RemoteFlag(StringDecoder.decode(""), true);

    static {
        new RemoteFlag(StringDecoder.decode(""), true);
    }

}
