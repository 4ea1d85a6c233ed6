package app.bootstrap2;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import analytics.tracking.ActivityLifecycleTracker;
import app.analytics.EventReporter;
import app.analytics.event.transport.sink.api.EventSink;
import app.strings.StringDecoder;

/**
 * Gives out the analytics event channels. An event sent on a channel goes to the log under the channel's name: the
 * upload pipeline's queue can't take events in this build (see TaskScheduler.sendItem: the message keys of the event
 * and of its upload mode are both hidden strings, so the mode overwrites the event and the queue's thread fails).
 */
public final class EventSinkFactory {
    public static final Map<String, Channel> channels = new HashMap<>();

    public static synchronized EventSink.MessageSender create(String name) {
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new Channel(name);
            channels.put(name, channel);
        }
        return channel;
    }

    public static EventSink getSink() {
        return create("").getEventSink();
    }

    /**
     * Starts the upload pipeline with the app's settings class (a DeviceInfo the pipeline creates) and the
     * tracking of activity sessions.
     */
    public static void register(Application app, Class<? extends DeviceInfo> settings) {
        EventReporter.getInstance().start(settings.getName());
        ActivityLifecycleTracker.register(app);
    }

    public static final class Channel implements EventSink, EventSink.MessageSender {
        // the key under which call() hands back a stay's length, as ActivityLifecycleTracker reads it
        public static final String DURATION_KEY = StringDecoder.decode("2AE8371EE31F77518833BBCA6113B69E");

        public final String name;
        public final Map<String, Long> stayStarts = new HashMap<>();
        public String stay;

        public Channel(String name) {
            this.name = name;
        }

        @Override
        public void send(int eventId, Bundle args) {
            Log.i(EventSink.class.getSimpleName(), name + " " + eventId + " " + args);
        }

        @Override
        public EventSink getEventSink() {
            return this;
        }

        /** The channel writes to the log: nothing to open first. */
        @Override
        public void prepare() {
        }

        @Override
        public synchronized void setSessionStart(String token) {
            stayStarts.put(token, SystemClock.elapsedRealtime());
        }

        @Override
        public synchronized void setSessionId(String token) {
            stay = token;
        }

        @Override
        public synchronized Bundle call(Bundle args) {
            Long start = stayStarts.remove(stay);
            args.putLong(DURATION_KEY, start == null ? 0L : SystemClock.elapsedRealtime() - start);
            return args;
        }
    }
}
