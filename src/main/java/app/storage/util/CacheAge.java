package app.storage.util;

import android.content.Context;

import app.env.AppContext;

/**
 * Utility to check whether cached values are fresh enough.
 */
@SuppressWarnings("unused")
public class CacheAge {
    private static final long THIRTY_MINUTES_MS = 30L * 60L * 1000L;
    private static final long FIVE_MINUTES_MS = 5L * 60L * 1000L;
    private static final long ONE_MINUTE_MS = 60L * 1000L;

    public static boolean isWithinFiveMinutes(long ageMs) {
        return ageMs < FIVE_MINUTES_MS;
    }

    public static boolean isWithinOneMinute(long ageMs) {
        return ageMs < ONE_MINUTE_MS;
    }

    /**
     * Returns true if the app was installed less than 30 minutes ago.
     */
    public static boolean isFresh(Context context) {
        long stored = AppContext.getPackageInstallTime();
        return System.currentTimeMillis() - stored < THIRTY_MINUTES_MS;
    }
}
