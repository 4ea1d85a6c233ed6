package app.bootstrap2;

import app.env.AppContext;

/** Switches of the analytics pipeline; value 1 is on. */
public enum FeatureFlags {
    /** The event pipeline (app.analytics.EventReporter and its uploaders). */
    ENABLE_ALEX(1L),
    /** Reports of the pipeline's own codes (analytics.tracking.EventReporter.reportCode). */
    ENABLE_DEBUG_LOGGER(0L);

    public long value;

    FeatureFlags(long value) {
        this.value = value;
    }

    public boolean isEnable() {
        return value == 1L;
    }

    /** Takes each switch from the remote config; one the config doesn't set keeps its value. */
    public static void init() {
        for (FeatureFlags flag : values()) {
            flag.value = Long.parseLong(AppContext.getConfigString(FeatureFlags.class.getSimpleName(), flag.name(),
                    String.valueOf(flag.value)));
        }
    }
}
