package app.analytics.event.transport.sink.api;

import android.os.Bundle;

/** Where analytics events go. */
public interface EventSink {
    void send(int eventId, Bundle args);
}
