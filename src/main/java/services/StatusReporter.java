/*
 * Writes fetch outcomes to the debug log under one tag; the request arguments are accepted but are
 * not part of any message.
 */
package services;

import android.os.Bundle;
import android.util.Log;

import app.network.hub.ThrottledWorker;

/** Logs how the throttled fetches end. */
public class StatusReporter {
    static final String TAG = "StatusReporter";

    public static void sendBundle(Bundle bundle, boolean done) {
        Log.d(TAG, "sent " + bundle + " done " + done);
    }

    public static void report(ThrottledWorker.FetchRequest request, String detail, int code, int status) {
        // With a null detail the message ends after the status, for example "fetch failed: code 3,
        // status 500".
        Log.d(TAG, "fetch failed: code " + code + ", status " + status + (detail != null ? ", " + detail : ""));
    }

    public static void recordResult(ThrottledWorker.FetchRequest request, int result) {
        Log.d(TAG, "fetch result " + result);
    }
}
