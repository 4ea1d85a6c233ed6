/*
 * Provides the shared base for workers that fetch at most once per interval, with one stored
 * timestamp per worker key. isDue and isAllowed are separate checks, and fetch consults neither:
 * it sets inFlight and hands off to the subclass's doFetch. Subclasses clear inFlight when they
 * finish and call markUpdated on success, which stores the current time under computeKey.
 */
package app.network.hub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import services.Payload;
import services.TimestampStore;

/**
 * Common contract for periodic network workers lives here.
 */
@SuppressLint({"LongLogTag"})
public abstract class ThrottledWorker {
    public String cacheKey;
    public boolean inFlight;
    public final Context context;

    static {
        new Defaults((byte) 0);
    }

    public ThrottledWorker(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public abstract long getIntervalMillis();

    public abstract boolean isAllowed();

    // Not due while a fetch is in flight, when no key is available, or when the interval is
    // negative. Otherwise the worker is due once strictly more than the interval has passed. For
    // example, with an interval of 600000 and a last run 600000 ms ago it is not yet due, but at
    // 600001 ms it is. A missing timestamp reads as 0, so a worker that has never run is due.
    public final boolean isDue() {
        String key;
        if (this.inFlight || TextUtils.isEmpty(key = computeKey())) {
            return false;
        }
        long interval = getIntervalMillis();
        if (interval < 0) {
            return false;
        }
        long last = TimestampStore.readTimestamp(this.context, key, 0L);
        long now = System.currentTimeMillis();
        // A clock set back before the last run also counts as due
        if (now >= last) {
            return now - last > interval;
        }
        return true;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public abstract String computeKey();

    public final void fetch(final FetchRequest request) {
        inFlight = true;
        doFetch(request);
    }

    public abstract void doFetch(FetchRequest request);

    public final void markUpdated() {
        String key = computeKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        TimestampStore.writeTimestamp(this.context, key, System.currentTimeMillis());
    }

    // Writing 0 makes the next isDue treat the worker as never run; unlike markUpdated, the key is
    // not checked for emptiness.
    public void clearTimestamp() {
        TimestampStore.writeTimestamp(this.context, computeKey(), 0L);
    }

    public static final class FetchRequest {
        public final Payload payload;

        public FetchRequest(Payload payload) {
            this.payload = payload;
        }
    }

    public static final class Defaults {
        public Defaults() {
        }

        public Defaults(byte marker) {
            this();
        }
    }
}
