/*
 * Builds analytics bundles for patch events and sends them through AppContext.trackEvent. Each
 * bundle also carries the last recorded process tag and patch status. sendMessage instead uses the
 * shared EventSink.
 */
package app.patch.loader2;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.bootstrap2.EventSinkFactory;
import app.analytics.event.transport.sink.api.EventSink;
import app.env.AppContext;
import app.strings.StringDecoder;

@SuppressLint("LongLogTag")
public final class ReportSender {
    /**
     * Both fields start non-null, and updateCurrent never assigns null, so sendReport always has
     * strings to add.
     */
    public static String currentTag = "";
    public static String currentStatus = "";
    public static final EventSink messenger
            = EventSinkFactory.getSink();

    public static void reportEvent(String eventName, String detail) {
        sendReport(eventName, detail, null);
    }


    /**
     * A null argument keeps the previous value, so a caller can update just one of the two fields.
     */
    public static void updateCurrent(String status, String patch) {
        if (status != null) {
            currentTag = status;
        }
        if (patch != null) {
            currentStatus = patch;
        }
    }

    public static void sendReport(String key, String metadata1, String metadata2) {
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(""), key);
        // Null metadata is left out of the bundle instead of being stored as null.
        if (metadata1 != null) {
            args.putString(StringDecoder.decode(""), metadata1);
        }

        if (metadata2 != null) {
            args.putString(StringDecoder.decode(""), metadata2);
        }

        args.putString(StringDecoder.decode(""), currentStatus);
        args.putString(StringDecoder.decode(""), currentTag);


        AppContext.trackEvent(StringDecoder.decode(""), 84030837, args);

    }

    public static void sendMessage(String key, String metadata) {
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(""), key);
        if (metadata != null) {
            args.putString(StringDecoder.decode(""), metadata);
        }

        try {
            // An IllegalStateException from the sink is swallowed so it does not reach the caller;
            // other runtime exceptions still propagate.
            messenger.send(67240821, args);
        } catch (IllegalStateException ignored) {
        }
    }
}
