/*
 * Wraps a single message sink created at class load and forwards each integer code and Bundle to
 * it unchanged.
 */
package app.analytics2;

import app.strings.StringDecoder;
import app.bootstrap2.EventSinkFactory;
import app.analytics.event.transport.sink.api.EventSink;

public final class EventSender
{

    public static final EventSink.MessageSender logger = EventSinkFactory.create(StringDecoder.decode(""));
    public static final EventSender instance = new EventSender();

    public final void send(int what, android.os.Bundle data)
    {
        logger.send(what, data);
    }

}
