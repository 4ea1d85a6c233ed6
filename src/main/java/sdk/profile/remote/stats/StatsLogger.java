package sdk.profile.remote.stats;

import android.os.Bundle;

import java.util.Map;

import analytics.tracking.EventReporter;

/** The user-tag SDK's own events, sent on the analytics sink. */
public final class StatsLogger {
    public static final int EVENT_TAGS = 84037493;

    public static void log(int eventId, Bundle params, boolean now) {
        EventReporter.getSink().send(eventId, params);
    }

    /** The new tags, as a tag event. */
    public static void onTagsChanged(Map<String, String> tags) {
        Bundle params = new Bundle();
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        Events.record(params);
    }

    public static final class Events {
        public static void record(Bundle params) {
            log(EVENT_TAGS, params, false);
        }
    }
}
