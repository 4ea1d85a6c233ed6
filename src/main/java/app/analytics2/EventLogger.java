package app.analytics2;

import android.os.Bundle;

import app.strings.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

import app.bootstrap2.EventSinkFactory;
import app.analytics.event.transport.sink.api.EventSink;

/**
 * 项目中的事件上报
 */


public final class EventLogger {
    public static final EventLogger instance = new EventLogger();

    public static final EventSink.MessageSender logger =
            EventSinkFactory.create(StringDecoder.decode(""));

    public final void logBundle(int id, Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, StringDecoder.decode(""));
        logger.send(id, bundle);
    }
}
