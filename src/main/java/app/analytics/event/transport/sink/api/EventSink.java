package app.analytics.event.transport.sink.api;

import android.os.Bundle;

/** Where analytics events go: one channel per name, handed out by app.bootstrap2.EventSinkFactory. */
public interface EventSink {
    void send(int eventId, Bundle args);

    /** Readies the channel for a send. */
    void prepare();

    /** Marks the start of a screen's stay under the given token. */
    void setSessionStart(String token);

    /** Picks the stay that the next call measures. */
    void setSessionId(String token);

    /** Puts the length in ms of the picked stay into args and gives args back. */
    Bundle call(Bundle args);

    /** The sending side of a channel. */
    interface MessageSender {
        void send(int eventId, Bundle args);

        EventSink getEventSink();
    }
}
