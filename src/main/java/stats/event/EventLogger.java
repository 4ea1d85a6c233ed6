package stats.event;

import android.os.Bundle;

import app.bootstrap2.EventSinkFactory;

/**
 * Sends an event to the app's analytics sink; the flag asks for it to go out at once, which the sink always does.
 */
public class EventLogger {

    public static void log(int eventId, Bundle params, boolean immediate) {
        EventSinkFactory.getSink().send(eventId, params);
    }
}
