/*
 * Runs one request built from a UrlFactory and a RequestEngine through Callback2, gated on
 * NetworkHub.isInitialized and timed by the ThrottledWorker base. A zero code with non-negative
 * data is success: the data goes to StatusReporter.recordResult and the timestamp is updated. Any
 * other result, including a thrown failure converted to code -1, is sent to FetchReporter with the
 * elapsed time and then recorded as -1. inFlight is cleared on every path, including the early
 * return when the hub is not initialized.
 */
package app.throttle.platform;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import app.request.Callback2;
import app.request.FetchResult;
import app.request.ResultCallback;

import services.RequestEngine;
import services.SettingsSource;
import services.StatusReporter;
import services.SystemServiceProvider;
import services.TimestampStore;
import services.UrlFactory;

import app.env.AppContext;
import app.throttle.sync.FetchReporter;
import app.throttle.sync.NetworkHubListener;
import app.network.hub.NetworkHub;
import app.network.hub.ThrottledWorker;
import app.strings.StringDecoder;

/**
 * Platform-ID fetcher; preserves gating & timestamps through ThrottledWorker.
 */
public final class PlatformIdWorker extends ThrottledWorker {
    public static final Defaults DEFAULT_INSTANCE = new Defaults((byte) 0);

    public final String key;

    public PlatformIdWorker(Context context) {
        super(context);
        this.key = StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static final void clearRunning(PlatformIdWorker worker) {
        worker.inFlight = false;
    }

    public static final void markDone(PlatformIdWorker worker) {
        worker.markUpdated();
    }

    /**
     * Passes the result code and elapsed milliseconds to FetchReporter, with fixed 0 and false for
     * its other two arguments.
     */
    public static final void reportResult(PlatformIdWorker worker, FetchRequest request, int code, long duration) {
        FetchReporter.report(worker.getContext(), request, 0, false, code, duration);
    }

    /**
     * The interval is read through TimestampStore under its own key and defaults to ten minutes
     * (600000 ms).
     */
    @Override
    public final long getIntervalMillis() {
        return TimestampStore.readTimestamp(getContext(), StringDecoder.decode(""), Defaults.TEN_MINUTES);
    }

    @Override
    public final boolean isAllowed() {
        return NetworkHub.isInitialized();
    }

    @Override
    public final String computeKey() {
        return this.key;
    }

    /**
     * Returns the first non-empty value in this order: the listener's platform id, a system string
     * flag, the listener's fallback id, and then a settings value chosen by
     * AppContext.shouldUseFallback.
     */
    @Override
    public final String getCacheKey() {
        NetworkHubListener listener = NetworkHub.getListener();
        if (listener != null) {
            String listenerValue = listener.getPlatformId();
            if (!TextUtils.isEmpty(listenerValue)) {
                return listenerValue;
            }
        }

        String providerKey = StringDecoder.decode("");
        String providerValue = SystemServiceProvider.readStringFlag(providerKey, null);
        if (!TextUtils.isEmpty(providerValue)) {
            return providerValue;
        }

        if (listener != null) {
            String fallback = listener.getFallbackId();
            if (!TextUtils.isEmpty(fallback)) {
                return fallback;
            }
        }

        SettingsSource.Settings source = SettingsSource.Settings.INSTANCE;
        return AppContext.shouldUseFallback() ? source.readPrimary() : source.readFallback();
    }

    @Override
    public final void doFetch(final FetchRequest request) {
        // Re-checks the gate because fetch does not consult isAllowed, and clears inFlight so
        // later isDue checks can pass.
        if (!NetworkHub.isInitialized()) {
            inFlight = false;
            return;
        }
        Context context = getContext();
        UrlFactory urls = new UrlFactory(context, this, request);
        RequestEngine engine = new RequestEngine(context, request);
        Callback2<Integer> runner = new Callback2<>(context, urls, engine);
        // elapsedRealtime is monotonic, so the measured duration is unaffected by wall-clock
        // changes.
        final long startTime = SystemClock.elapsedRealtime();
        runner.start(new ResultCallback<Integer>() {
            // Shared by the failure and non-success paths: it reports the code with the time since
            // start, then records -1 whatever the code was.
            public final void deliver(FetchResult<Integer> result) {
                long duration = SystemClock.elapsedRealtime() - startTime;
                reportResult(PlatformIdWorker.this, request, result.code, duration);
                StatusReporter.recordResult(request, -1);
            }

            @Override
            public final void onFailure(Exception error) {
                // A thrown failure becomes a result with code -1 before it is reported; inFlight
                // is cleared afterwards.
                deliver(new FetchResult<>(-1));
                clearRunning(PlatformIdWorker.this);
            }

            @Override
            public final void onResult(FetchResult<Integer> result) {
                // For example, code 0 with data 3 is success, while code 0 with data -1, or any
                // nonzero code, goes to deliver.
                boolean success = result.code == 0
                        && Intrinsics.compare(result.data, 0) >= 0;
                if (success) {
                    StatusReporter.recordResult(request, result.data);
                    markDone(PlatformIdWorker.this);
                } else {
                    deliver(result);
                }
                // Cleared after either branch so that a later isDue check is not blocked by
                // inFlight.
                clearRunning(PlatformIdWorker.this);
            }
        });
    }

    public static final class Defaults {
        private static final long TEN_MINUTES = 10 * 60L * 1000L;

        public Defaults() {
        }

        public Defaults(byte marker) {
            this();
        }
    }
}
