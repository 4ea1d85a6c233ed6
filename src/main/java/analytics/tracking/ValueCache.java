package analytics.tracking;

import android.content.Context;

import app.storage.util.PreferenceStore;

/** The report level kept in the pipeline's preferences: 0 all events, 1 the session events only, 2 none. */
public final class ValueCache {
    public static final String KEY_REPORT_LEVEL = "report_level";

    public static int getValue(Context context) {
        return PreferenceStore.getInt3(KEY_REPORT_LEVEL, 0);
    }
}
