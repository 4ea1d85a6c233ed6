package app.analytics.events;

import app.analytics2.AnalyticsKt;

/** The id tasks' events, sent through the analytics facade. */
public class EventLogger {

    public static void reportEvent(String name) {
        AnalyticsKt.logSimpleEvent(name, null);
    }

    public static void reportState(int state, String targetPackage) {
        AnalyticsKt.logSimpleEvent(targetPackage, String.valueOf(state));
    }
}
