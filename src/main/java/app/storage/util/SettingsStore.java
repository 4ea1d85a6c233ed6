/*
 * Each value sits under one fixed key and goes through PreferenceStore's typed getters and
 * setters. A key that was never written reads as its default, 0 or false.
 */
package app.storage.util;

/**
 * Fixed-key values of the analytics worker, kept in PreferenceStore.
 */
public class SettingsStore {
    private static final String KEY_SESSION_TIME = "session_time";
    private static final String KEY_LAST_REPORT_TIME = "last_report_time";
    private static final String KEY_STATUS_FLAG = "status_flag";
    private static final String KEY_STORED_VERSION = "stored_version";

    /** Total foreground time of the sessions so far, in ms. */
    public static long getLongPref() {
        return PreferenceStore.getLong3(KEY_SESSION_TIME, 0L);
    }

    /**
     * Replaces the stored total rather than adding to it, so the caller passes the already summed
     * value.
     */
    public static void setLongPref(long total) {
        PreferenceStore.setLong(KEY_SESSION_TIME, total);
    }

    /** When the event counters were last reported. */
    public static long getLongPrefAlt() {
        // Reads 0 when nothing has been reported yet.
        return PreferenceStore.getLong3(KEY_LAST_REPORT_TIME, 0L);
    }

    public static void setLastReportTime(long time) {
        PreferenceStore.setLong(KEY_LAST_REPORT_TIME, time);
    }

    /**
     * False until the flag is first set.
     */
    public static boolean getStatusFlag() {
        return PreferenceStore.getBoolean2(KEY_STATUS_FLAG, false);
    }

    public static void setStatusFlag(boolean flag) {
        PreferenceStore.setBoolean(KEY_STATUS_FLAG, flag);
    }

    /**
     * Reads 0 until setStoredVersion first runs.
     */
    public static int getStoredVersion() {
        return PreferenceStore.getInt3(KEY_STORED_VERSION, 0);
    }

    public static void setStoredVersion(int versionCode) {
        PreferenceStore.setInt(KEY_STORED_VERSION, versionCode);
    }
}
