/*
 * Builds one debug log line per call from the attempt number, forced mark, code and duration.
 */
package app.throttle.sync;

import android.content.Context;
import android.util.Log;

import app.network.hub.ThrottledWorker;

/** Logs a throttled fetch that did not succeed. */
public class FetchReporter {

    public static void report(Context context, ThrottledWorker.FetchRequest request, int attempt, boolean forced, int code, long durationMillis) {
        // For example, attempt 2, forced, code 500, 130 ms logs "attempt 2 (forced): code 500
        // after 130 ms".
        Log.d("FetchReporter", "attempt " + attempt + (forced ? " (forced)" : "") + ": code " + code + " after " + durationMillis + " ms");
    }
}
