package analytics.upload;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.analytics.ExecutorPool;
import app.request.Callback2;
import app.request.FetchResult;
import app.request.ResultParser;
import app.request.UploadRequest;

/** The sampled report of a device's ids (see app.sampling.SampleReporter). */
public final class FallbackIdProvider {
    public static final Map<String, String> ids = new HashMap<>();

    public static synchronized void record(String key, String value) {
        ids.put(key, value);
    }

    /** Uploads the recorded ids with the order and version off the calling thread; the report names no address. */
    public static void send(final Context context, final String orderId, final String versionCode, final String serial,
                            final ResultCallback callback) {
        final UploadRequest request = new UploadRequest(Arrays.asList(ids, versionCode, serial), null, orderId, 0, null);
        ExecutorPool.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                FetchResult result = new Callback2<>(context, request, new ResultParser()).execute();
                callback.handler(result.code == 0 ? serial : null);
            }
        });
    }
}
