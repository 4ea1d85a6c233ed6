/*
 * Keeps a network-synced wall-clock time and extends it between syncs with the monotonic
 * elapsed-realtime clock, so most reads need no network call. A sync stores the server time and
 * the elapsed-realtime reading taken right after it. Reads add the time elapsed since that
 * reading. One shared instance is reached through the holder class. Syncing blocks the calling
 * thread, which is why the static read path refuses the main thread.
 */
package net.velraria.info;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.didiglobal.booster.instrument.ShadowExecutors;

import java.util.concurrent.ExecutorService;

import app.strings.StringDecoder;

public class ClockSync {
    public SntpClient ntpClient = new SntpClient();
    public ExecutorService executor = ShadowExecutors.newSingleThreadExecutor(StringDecoder.decode(""));
    /**
     * Zero means no sync has succeeded yet; getTime uses that to choose its first-sync branch.
     */
    public volatile long cachedTimeMillis;
    public volatile long lastElapsedRealtime;

    public static class Holder {
        /**
         * Created when the holder class is first used, so every caller shares one instance and one
         * pair of cached values.
         */
        public static final ClockSync instance = new ClockSync();

        public static ClockSync getInstance() {
            return instance;
        }
    }

    public static ClockSync getInstance() {
        return Holder.getInstance();
    }

    /**
     * Get current time with dynamic adjustment,
     * trigger refresh if difference ≥ 1 hour.
     * Must not be called on the main thread.
     */
    @WorkerThread
    public static long getTimeSafely() {
        // Refused here because getTime may block on a network request that can take up to ten
        // seconds.
        boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
        if (isMainThread) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return getInstance().getTime();
    }

    public final long getTime() {
        if (cachedTimeMillis != 0) {
            final long currentElapsedRealtime = SystemClock.elapsedRealtime();
            // Example: cached 1,000,000, last elapsed 50,000 and now 3,700,000 give 4,650,000. The
            // 3,650,000 gap is at least an hour, so a re-sync runs, but this call still returns
            // the extrapolated value.
            final long time = cachedTimeMillis + (currentElapsedRealtime - lastElapsedRealtime);

            // Re-sync once an hour has passed since the last sync
            if (time - cachedTimeMillis >= 3600000) {
                refresh(null);
            }
            return time;
        } else {
            // No time fetched yet
            refresh(null);
        }
        // Still zero if the first sync failed.
        return cachedTimeMillis;
    }

    public final void refresh(SyncCallback callback) {
        // Ten-second timeout. On failure the cached values stay as they were, and only the
        // callback learns of it.
        if (ntpClient.requestTime(StringDecoder.decode(""), 10 * 1000)) {
            cachedTimeMillis = ntpClient.getCachedTime();
            lastElapsedRealtime = SystemClock.elapsedRealtime();
            if (callback != null) {
                callback.onSuccess(cachedTimeMillis);
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public interface SyncCallback {
        void onSuccess(long timeMillis);
        void onFailure();
    }
}
