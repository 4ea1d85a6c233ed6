/*
 * Refreshes stored cache entries for ids supplied by NetworkHub, using the ThrottledWorker base
 * for timing. doFetch selects ids that have no stored entry or whose entry is past its lifetime,
 * or every id when the request forces it, and runs them as a FetchTask through Callback2. A zero
 * code with true data stamps and saves the targets, marks the worker updated and sends a status
 * bundle. Other outcomes report -2 or -1, except failures whose message names ReportException.
 * inFlight is cleared on each exit path, including the early returns.
 */
package app.throttle.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.text.StringsKt;

import app.request.Callback2;
import app.request.FetchResult;
import app.request.ReportException;
import app.request.ResultCallback;

import services.CacheEntry;
import services.CacheStore;
import services.FetchTask;
import services.PolicyConfig;
import services.StatusReporter;
import services.SettingsSource;
import services.SystemServiceProvider;
import services.TimestampStore;

import app.env.AppContext;
import app.throttle.sync.NetworkHubListener;
import app.network.hub.NetworkHub;
import app.network.hub.ThrottledWorker;
import app.strings.StringDecoder;

/**
 * Worker that syncs the cached list whenever due and allowed.
 */
@SuppressLint({"LongLogTag"})
public final class CachedListWorker extends ThrottledWorker {
    public String key;

    static {
        new Defaults((byte) 0);
    }

    public CachedListWorker(Context context) {
        super(context);
        this.key = StringDecoder.decode("");
    }

    public static final void markDone(CachedListWorker worker) {
        worker.markUpdated();
    }

    // Called from the callback below to end the in-flight state once a result or failure arrives.
    public static final void clearRunning(CachedListWorker worker) {
        worker.inFlight = false;
    }

    // The interval is read through TimestampStore under a separate key and defaults to ten minutes
    // (600000 ms) when nothing is stored.
    @Override
    public final long getIntervalMillis() {
        Context context = getContext();
        return TimestampStore.readTimestamp(context,
                StringDecoder.decode(""), Defaults.TEN_MINUTES);
    }

    @Override
    public final boolean isAllowed() {
        return NetworkHub.isEnabled();
    }

    @Override
    public final String computeKey() {
        return this.key;
    }

    // Returns the first non-empty value from four sources, in order: the listener's cached id, a
    // system string flag, the listener's fallback key, and finally a settings value. Which
    // settings value is used depends on AppContext.shouldUseFallback.
    @Override
    public final String getCacheKey() {
        NetworkHubListener listener = NetworkHub.getListener();
        if (listener != null) {
            String listenerValue = listener.getCachedId();
            if (!TextUtils.isEmpty(listenerValue)) {
                return listenerValue;
            }
        }

        String storedKey = StringDecoder.decode("");
        String storedValue = SystemServiceProvider.readStringFlag(storedKey, null);
        if (!TextUtils.isEmpty(storedValue)) {
            return storedValue;
        }

        if (listener != null) {
            String fallback = listener.getCacheFallbackKey();
            if (!TextUtils.isEmpty(fallback)) {
                return fallback;
            }
        }

        SettingsSource.Settings source = SettingsSource.Settings.INSTANCE;
        return AppContext.shouldUseFallback() ? source.readCachePrimary() : source.readCacheFallback();
    }

    // Besides resetting the timestamp, this also clears the cache store.
    @Override
    public final void clearTimestamp() {
        super.clearTimestamp();
        CacheStore.clearAll();
    }

    @Override
    public final void doFetch(final FetchRequest request) {
        // Re-checks the gate because fetch does not consult isAllowed; clearing inFlight here
        // keeps isDue from returning false indefinitely.
        if (!NetworkHub.isEnabled()) {
            inFlight = false;
            return;
        }
        Context context = getContext();
        // When the payload's k flag is set, stored entries are ignored and every id is fetched.
        boolean force = request.payload.k;
        final ArrayList<CacheEntry> targets = new ArrayList<>();
        HashSet<String> ids;
        // Remote ids take precedence over the defaults. Ids found in storage are removed from this
        // set as they are handled, so what remains afterwards has no stored entry.
        if (NetworkHub.hasRemoteIds()) {
            ids = NetworkHub.getRemoteIds();
        } else {
            ids = NetworkHub.getDefaultIds();
        }
        if (!force) {
            List<CacheEntry> stored = CacheStore.loadEntries();
            if (stored != null) {
                long now = System.currentTimeMillis();
                for (CacheEntry entry : stored) {
                    if (ids.contains(entry.key)) {
                        ids.remove(entry.key);
                        // Entries still within their lifetime are skipped
                        long ttl = entry.ttlMinutes * 60L * 1000L;
                        // For example, ttlMinutes 5 gives 300000 ms. An entry updated 200000 ms
                        // ago is skipped, while one updated 400000 ms ago, or one with a future
                        // updatedAt (negative age), is refetched as the stored entry object.
                        long age = now - entry.updatedAt;
                        if (age >= 0L && age <= ttl) {
                            continue;
                        }
                        targets.add(entry);
                    }
                }
            }
        }
        // Ids without a stored entry become new CacheEntry objects; when force is set, this covers
        // every id.
        for (String id : ids) {
            targets.add(new CacheEntry(id));
        }
        // With nothing to fetch, the run ends without calling markUpdated, so the stored timestamp
        // stays as it was.
        if (targets.isEmpty()) {
            inFlight = false;
            return;
        }
        FetchTask task = new FetchTask(context, this, request, targets);
        PolicyConfig policy = new PolicyConfig(context, request);
        new Callback2<Boolean>(context, task, policy).start(new ResultCallback<Boolean>() {
            @Override
            public final void onResult(FetchResult<Boolean> result) {
                clearRunning(CachedListWorker.this);
                // Only a zero code with true data counts as success. In that case every target
                // gets the same updatedAt before being saved.
                if (result.code == 0 && result.data) {
                    markDone(CachedListWorker.this);
                    long now = System.currentTimeMillis();
                    for (CacheEntry entry : targets) {
                        entry.updatedAt = now;
                    }
                    CacheStore.saveEntries(targets);
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    StatusReporter.sendBundle(bundle, true);
                } else {
                    // -2 marks a call that completed without success, as distinct from a thrown
                    // failure, which is reported as -1.
                    StatusReporter.report(request, null, -2, -2);
                }
            }

            @Override
            public final void onFailure(Exception error) {
                // A failure whose message contains the ReportException class name is not reported
                // here; a null error or null message counts as an ordinary failure.
                boolean isReportError = false;
                if (error != null) {
                    String message = error.getMessage();
                    if (message != null) {
                        isReportError = StringsKt.contains((CharSequence) message,
                                (CharSequence) ReportException.class.getName(), false);
                    }
                }
                if (!isReportError) {
                    StatusReporter.report(request, null, -1, -1);
                }
                clearRunning(CachedListWorker.this);
            }
        });
    }

    public static final class Defaults {
        private static final long TEN_MINUTES = 10L * 60L * 1000L;

        public Defaults() {
        }

        public Defaults(byte marker) {
            this();
        }
    }
}
