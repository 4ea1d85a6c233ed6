package app.bootstrap2;

import android.os.Bundle;

import app.analytics.event.transport.sink.api.EventSink;
import app.env.AppContext;

/** Gives out the analytics event sink; events go to AppContext.trackEvent. */
public final class EventSinkFactory {
    public static final EventSink sink = new EventSink() {
        @Override
        public void send(int eventId, Bundle args) {
            AppContext.trackEvent(EventSink.class.getSimpleName(), eventId, args);
        }
    };

    public static EventSink getSink() {
        return sink;
    }
}
