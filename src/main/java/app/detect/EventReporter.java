package app.detect;

import app.env.AppContext;

/** The privacy answer's events: an agreement counts as the install, a decline as a launch that went no further. */
public final class EventReporter {
    public static void reportInstall() {
        AppContext.trackEvent("install", 0, null);
    }

    public static void reportLaunch() {
        AppContext.trackEvent("launch", 0, null);
    }
}
