/*
 * startDownloadIfReady claims a download under its own lock by setting running, persists status
 * 192, reports the start and hands download to the executor. download runs the first request on
 * that thread, plans or reuses the ranges, and submits one session from SessionFactory for each
 * unfinished range. Sessions report back through saveRange and finish, and the last finish settles
 * the status. Shared fields are guarded by synchronizing on the instance, and persist writes them
 * back to the provider row after each change. Reader builds instances from rows and refreshes the
 * columns the app may edit.
 */
package app.download.task;

import static app.download.task.DownloadUris.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;

import app.callback.Callback2;
import app.download.task.RangeJsonCodec.RangeInfo;
import app.lyric.LyricLine;
import app.lyric.LyricLoader;
import app.lyrics.model.LyricsJson;

/**
 * One download as the engine holds it: its row (read by Reader, written back by persist) and its run. A run is the
 * first request (DownloadTask), then either the byte ranges of the file (segments, one SegmentDownloader each) or,
 * for a playlist, its entries (ranges, parsed by app.lyric and fetched one after another); the ranges' results make
 * the download's status.
 */
public class DownloadInfo {

    /**
     * The verdict getState gives: connected and allowed, no connection, or connected on a network
     * type this download may not use.
     */
    public enum State { READY, NO_CONNECTION, TYPE_DISALLOWED }

    public final Context context;
    public final NetworkMonitor monitor;
    public final ReportListener reporter;
    /**
     * Each download has its own instance, shared with its DownloadTask and every range session.
     */
    public final StorageManager2 storage = new StorageManager2();

    public long id;
    public String url;
    public String redirectUrl;
    public String filePath;
    public String fileName;
    public String mimeType;
    public String userAgent;
    public String responseTag;
    public String title;
    public String description;
    public String eventName;
    /**
     * Reader sets this to the row id as text.
     */
    public String taskKey;
    public String errorMessage;
    // the playlist entry reached (LyricsJson.Codec.songInfoToJson)
    public String songInfo;
    public int status;
    public int errorCode;
    public int visibility;
    public int flags;
    /**
     * Passed to the monitor; when it is 1, getState allows only Wi-Fi.
     */
    public int networkType;
    // 1: paused by the app
    public int state;
    /**
     * Retries used so far. setError stops retrying once this reaches
     * DownloadSettings.getMaxFailures.
     */
    public int failureCount;
    // 0: scan when done, 1: scanned, 2: never
    public int mediaScanned;
    public boolean deleted;
    // always deleted's value (Reader.updateFromDatabase): the name SegmentDownloader reads
    public boolean cancelled;
    public boolean resumable;
    public boolean chunked;
    public boolean skipReport;
    // the size the first response announced, and the bytes the ranges wrote
    public long totalSize = -1;
    public long currentBytes;
    // a playlist's size (its entries' lengths added up) and its bytes written
    public long contentLength;
    public long totalBytes;
    public long resumeOffset;
    /**
     * Seconds. nextActionMillis multiplies it by 1000 and waits at least 30 s.
     */
    public long retryDelay;
    public long startTime;
    /**
     * Stamped by each persist; it is the base of the retry wait.
     */
    public long lastModified;
    public List<Pair<String, String>> headers = new ArrayList<>();
    public List<LyricLine> ranges;
    public List<RangeInfo> segments;

    /**
     * True from the claim in startDownloadIfReady until the run ends, so a second concurrent run
     * can't begin.
     */
    public boolean running;
    /**
     * Set by markSuccess; download plans ranges only once this is true.
     */
    public boolean firstRequestDone;
    /**
     * Ranges not yet reported through finish; the finish that brings it to zero settles the
     * download.
     */
    public int pendingSegments;

    public DownloadInfo(Context context, NetworkMonitor monitor, ReportListener reporter) {
        this.context = context;
        this.monitor = monitor;
        this.reporter = reporter;
    }

    public List<Pair<String, String>> getHeaders() {
        return headers;
    }

    public Uri getDownloadUri() {
        return ContentUris.withAppendedId(getContentUri(context), id);
    }

    public boolean isPlaylist() {
        // Decided afresh on each call by LyricsJson's codec from the MIME type and path.
        return LyricsJson.codec.matchesQuery(mimeType, filePath);
    }

    // a playlist's entries are saved as 0, 1, 2 … beside it, the names LyricLoader.refreshLyrics sorts
    public String getSegmentPath(int index) {
        // With filePath /d/list and index 2, this gives /d/2.
        return new File(new File(filePath).getAbsoluteFile().getParentFile(), String.valueOf(index)).getPath();
    }

    public State getState() {
        NetworkInfo info = monitor.getActiveNetwork(networkType);
        // No active network, or one that isn't connected, is NO_CONNECTION.
        if (info == null || !info.isConnected()) {
            return State.NO_CONNECTION;
        }
        // DownloadService asks for type 1 when the cellular network is not allowed
        if (networkType == 1 && info.getType() != ConnectivityManager.TYPE_WIFI) {
            return State.TYPE_DISALLOWED;
        }
        return State.READY;
    }

    public boolean canContinue(RangeInfo range) {
        // The range is not consulted; any range may continue only while the network state is
        // READY.
        return getState() == State.READY;
    }

    public long nextActionMillis(long now) {
        // Only the retry-wait status 194 has a scheduled next action; every other status gives
        // Long.MAX_VALUE, meaning none.
        if (status != 194) {
            return Long.MAX_VALUE;
        }
        // With retryDelay 10 and lastModified 100000, when is 130000 because the 30 s floor wins.
        // At now 120000 this returns 10000; at 140000 it returns 0.
        long when = lastModified + Math.max(retryDelay * 1000, 30000L);
        return Math.max(0, when - now);
    }

    public final boolean isReadyToDownload(long now) {
        // A row paused by the app or deleted never starts, whatever its status.
        if (state == 1 || deleted) {
            return false;
        }
        switch (status) {
            case 0:
            case 190:
            case 192:
            case 195:
            case 196:
                // These statuses start at once.
                return true;
            case 194:
                // The retry-wait status starts only once its wait has passed.
                return nextActionMillis(now) == 0;
            default:
                return false;
        }
    }

    public boolean startDownloadIfReady(final ExecutorService executor, boolean isJob) {
        // The readiness check and the claim happen under one lock, so two callers cannot both
        // start the same download.
        synchronized (this) {
            if (running) {
                // Already running counts as started, and nothing new is launched.
                return true;
            }
            if (!isReadyToDownload(monitor.currentTimeMillis())) {
                return false;
            }
            if (getState() != State.READY) {
                // Without a usable network the status becomes 195 and the download does not start.
                // The row is written only when the status actually changes.
                if (status != 195) {
                    status = 195;
                    persist();
                }
                return false;
            }
            running = true;
            firstRequestDone = false;
            status = 192;
            startTime = System.currentTimeMillis();
        }
        // persist and the start report run outside the lock, since both call out of this object.
        persist();
        if (reporter != null) {
            reporter.onStart(toCallback());
        }
        // The work runs on the executor, so this method returns at once.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(executor);
            }
        });
        return true;
    }

    public final void download(ExecutorService executor) {
        // A playlist resumed from a saved entry (songInfo set) reloads its entries before the
        // first request.
        if (isPlaylist() && !TextUtils.isEmpty(songInfo) && ranges == null) {
            ranges = new LyricLoader().load(url, filePath);
        }
        // DownloadTask runs synchronously on this thread. It calls markSuccess once the request is
        // answered, and it may change the status.
        new DownloadTask(context, this, storage).run();
        List<RangeInfo> toRun = new ArrayList<>();
        synchronized (this) {
            // If the first request was not answered, or the status moved away from 192, the run
            // ends here and running is cleared.
            if (!firstRequestDone || status != 192) {
                running = false;
                return;
            }
            // Ranges restored from the row are reused, so finished ones are not fetched again.
            if (segments == null || segments.isEmpty()) {
                segments = planSegments();
            }
            for (RangeInfo range : segments) {
                // Only ranges that have not ended at 200 run again.
                if (range.status != 200) {
                    toRun.add(range);
                }
            }
            // Set before any session starts, so finish counts down from the full number.
            pendingSegments = toRun.size();
            if (toRun.isEmpty()) {
                running = false;
            }
        }
        // Every range had already finished, so the download completes now; running was cleared
        // under the lock above.
        if (toRun.isEmpty()) {
            markComplete();
        }
        for (RangeInfo range : toRun) {
            // Each range runs as its own task on the same executor.
            executor.execute(SessionFactory.create(context, monitor, this, storage, range));
        }
    }

    // A file the server serves in ranges is cut into as many ranges as connections are allowed; a playlist is one
    // pass over its entries.
    public final List<RangeInfo> planSegments() {
        List<RangeInfo> list = new ArrayList<>();
        // Playlists, non-resumable files and unknown sizes get one range. A resumable 1000-byte
        // file with 3 connections allowed gets chunk 333 and ranges 0–332, 333–665 and 666–999;
        // the last range takes the remainder.
        int count = !isPlaylist() && resumable && totalSize > 0 ? Math.max(1, DownloadSettings.getMaxConnections(context)) : 1;
        long chunk = totalSize > 0 ? totalSize / count : 0;
        for (int i = 0; i < count; i++) {
            RangeInfo range = new RangeInfo();
            range.index = i;
            range.startPos = i * chunk;
            range.endPos = i == count - 1 ? totalSize - 1 : (i + 1) * chunk - 1;
            // The index of the last playlist entry, or -1 when no entries are loaded.
            range.endIndex = ranges == null ? -1 : ranges.size() - 1;
            list.add(range);
        }
        return list;
    }

    // DownloadTask: the first request was answered
    public void markSuccess() {
        firstRequestDone = true;
    }

    // DownloadTask saved the playlist: its entries are what the ranges fetch
    public void finishDownload() throws HttpStatusException {
        // The entries are parsed from the playlist file just saved; a playlist with none fails
        // with 487.
        ranges = new LyricLoader().load(url, filePath);
        if (ranges == null || ranges.isEmpty()) {
            throw new HttpStatusException(487, "no entries in the playlist " + filePath);
        }
        try {
            // Starting at entry 0 writes the first songInfo and persists it.
            saveSegmentIndex(0);
        } catch (JSONException e) {
            // A JSON failure becomes status 491.
            throw new HttpStatusException(491, e);
        }
    }

    public void saveSegmentIndex(int index) throws JSONException {
        // Records the entry reached (its text, the title, a timestamp, the index and the count).
        // When songInfo is non-empty, download reloads the entries before its first request.
        songInfo = LyricsJson.codec.songInfoToJson(ranges.get(index).getText(), title == null ? "" : title,
                System.currentTimeMillis(), index, ranges.size());
        persist();
    }

    public void refreshUrl() {
        redirectUrl = null;
        persist();
    }

    public void notifyProgress() {
        // Every progress report writes the row first, so listeners and the provider show the same
        // numbers.
        persist();
        report(ActionReceiver.EVENT_PROGRESS);
    }

    public void saveRange(RangeInfo range) {
        synchronized (this) {
            // Null segments means onRangeNotSatisfiable reset the run, so progress from a range of
            // the old run is dropped.
            if (segments == null) {
                return;
            }
            RangeJsonCodec.addOrUpdate(segments, range);
            // currentBytes is recomputed from all ranges; ranges at 100, 250 and 0 give 350.
            long written = 0;
            for (RangeInfo r : segments) {
                written += r.currentByte;
            }
            currentBytes = written;
        }
        // persist and the report run outside the lock.
        notifyProgress();
    }

    // A range ended; when it was the last, the ranges' results make the download's.
    public void finish(RangeInfo range, String message) {
        RangeInfo failed = null;
        boolean paused = false;
        synchronized (this) {
            // the download started over (onRangeNotSatisfiable): a range of the old run no longer counts
            if (segments == null) {
                return;
            }
            RangeJsonCodec.addOrUpdate(segments, range);
            // If this was not the last range, its result is saved and the others are awaited.
            if (--pendingSegments > 0) {
                persist();
                return;
            }
            for (RangeInfo r : segments) {
                // The first range that did not end at 200 decides the outcome.
                if (r.status != 200) {
                    failed = r;
                    break;
                }
            }
            // The status changes before running is cleared, so the scheduler can't start a second run in between.
            if (failed == null) {
                status = 200;
                running = false;
            } else if (failed.status == 193 || failed.status == 194 || failed.status == 195 || failed.status == 490) {
                paused = true;
                status = failed.status;
                retryDelay = failed.retryAfter;
                running = false;
            }
        }
        if (failed == null) {
            markComplete();
        } else if (paused) {
            // The persist and the report happen outside the lock.
            persist();
            report(ActionReceiver.EVENT_PAUSED);
        } else {
            setError(failed.status, failed.httpCode, message);
        }
    }

    public final void markComplete() {
        status = 200;
        // A file with no announced size takes the bytes written as its size; totalSize -1 with
        // 5000 bytes written gives 5000.
        if (!isPlaylist() && totalSize < 0) {
            totalSize = currentBytes;
        }
        persist();
        report(ActionReceiver.EVENT_SUCCESS);
    }

    // 1001 from a playlist pass: it stops where it is and goes on when the network allows
    public void onPaused() {
        synchronized (this) {
            running = false;
            // 194 when the network is usable, so it retries after the wait; 195 when it isn't.
            status = getState() == State.READY ? 194 : 195;
        }
        persist();
        report(ActionReceiver.EVENT_PAUSED);
    }

    // The server refused the range asked for: the download starts over.
    public void onRangeNotSatisfiable() {
        synchronized (this) {
            running = false;
            // Null segments makes saveRange and finish ignore sessions of the old run that are
            // still going.
            segments = null;
            pendingSegments = 0;
            currentBytes = 0;
            // 190 is one of the statuses isReadyToDownload starts at once, so the next scheduler
            // pass begins again.
            status = 190;
        }
        if (!TextUtils.isEmpty(filePath)) {
            // The partial file is removed so the new run writes from byte 0.
            new File(filePath).delete();
        }
        persist();
    }

    // A retryable failure waits and tries again until the failure limit; any other is final.
    public void setError(int status, int httpCode, String message) {
        synchronized (this) {
            running = false;
            errorMessage = message;
            // 499 is never retried. With a maximum of 5, the first five retryable errors each wait
            // as 194 and the sixth is final.
            if (SegmentDownloader.isRetryableError(status) && status != 499
                    && failureCount < DownloadSettings.getMaxFailures(context)) {
                failureCount++;
                this.status = 194;
            } else {
                this.status = status;
                // errorCode keeps only final errors.
                errorCode = status;
            }
        }
        persist();
        // A retry wait is reported as paused; a final error goes to the reporter's onError.
        if (this.status == 194) {
            report(ActionReceiver.EVENT_PAUSED);
        } else if (reporter != null) {
            reporter.onError(toCallback());
        }
    }

    public boolean startScanIfReady(MediaScanner scanner) {
        // Only a finished download whose file exists and which has never been scanned (0) is
        // queued; setting 1 keeps it from being queued twice.
        if (status != 200 || mediaScanned != 0 || TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return false;
        }
        mediaScanned = 1;
        scanner.enqueueScan(this);
        return true;
    }

    public void logState(String tag) {
        Log.d("DownloadInfo", tag + " " + id + " status " + status + " " + url);
    }

    public final void report(String event) {
        if (reporter != null) {
            reporter.onEvent(event, toCallback());
        }
    }

    // the size and the bytes written that the row, the listeners and the notification show: a playlist's or the file's
    public long getShownTotal() {
        return isPlaylist() ? contentLength : totalSize;
    }

    public long getShownCurrent() {
        return isPlaylist() ? totalBytes : currentBytes;
    }

    public Callback2 toCallback() {
        // A snapshot for listeners whose sizes are the shown ones, so a playlist reports its entry
        // totals.
        Callback2 callback = new Callback2();
        callback.id = id;
        callback.status = status;
        callback.name = title;
        callback.path = filePath;
        callback.fileName = fileName;
        callback.source = url;
        callback.totalBytes = getShownTotal();
        callback.currentBytes = getShownCurrent();
        callback.mimeType = mimeType;
        callback.description = description;
        callback.visibility = visibility;
        // True only for 1, scanned; both 0 and 2 give false.
        callback.mediaScanned = mediaScanned == 1;
        return callback;
    }

    public void persist() {
        // Each write stamps lastModified, which also restarts the retry wait in nextActionMillis.
        lastModified = monitor.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        values.put(REDIRECT_URL, redirectUrl);
        values.put(DATA, filePath);
        values.put(HINT, fileName);
        values.put(MIME_TYPE, mimeType);
        values.put(ETAG, responseTag);
        values.put(TOTAL_BYTES, getShownTotal());
        values.put(CURRENT_BYTES, getShownCurrent());
        values.put(LAST_MODIFIED, lastModified);
        values.put(FAILED_COUNT, failureCount);
        values.put(RETRY_AFTER, retryDelay);
        values.put(ERROR_CODE, errorCode);
        values.put(ERROR_MESSAGE, errorMessage);
        // Ranges are stored as JSON so that a later Reader can restore them, letting download skip
        // the finished ones.
        values.put(RANGES, segments == null ? null : RangeJsonCodec.toJson(segments));
        values.put(SONG_INFO, songInfo);
        // Updates only the row with this id.
        context.getContentResolver().update(getDownloadUri(), values, null, null);
    }

    /**
     * Reads download rows for SyncScheduler: a new DownloadInfo from the cursor's row, or the values the app may
     * change while a download runs.
     */
    public static class Reader {
        public final ContentResolver resolver;
        public final Cursor cursor;

        public Reader(ContentResolver resolver, Cursor cursor) {
            this.resolver = resolver;
            this.cursor = cursor;
        }

        /**
         * Builds a full instance from the row; columns absent from the cursor fall back to the
         * defaults given.
         */
        public DownloadInfo newDownloadInfo(Context context, NetworkMonitor monitor, ReportListener reporter) throws JSONException {
            DownloadInfo info = new DownloadInfo(context, monitor, reporter);
            info.id = getLong(ID, -1);
            info.taskKey = String.valueOf(info.id);
            info.url = getString(URI);
            info.redirectUrl = getString(REDIRECT_URL);
            info.filePath = getString(DATA);
            info.fileName = getString(HINT);
            info.mimeType = getString(MIME_TYPE);
            info.userAgent = getString(USER_AGENT);
            info.responseTag = getString(ETAG);
            info.eventName = getString(TAG);
            info.errorMessage = getString(ERROR_MESSAGE);
            info.songInfo = getString(SONG_INFO);
            // A row with no status starts as 190, one of the statuses that start at once.
            info.status = (int) getLong(STATUS, 190);
            info.errorCode = (int) getLong(ERROR_CODE, 0);
            info.flags = (int) getLong(FLAGS, 0);
            info.failureCount = (int) getLong(FAILED_COUNT, 0);
            // With no media-scan column, the default is 2, never scan.
            info.mediaScanned = (int) getLong(MEDIA_SCANNED, 2);
            // The one stored size and byte count seed both the file and the playlist fields, since
            // persist writes whichever pair is shown.
            info.totalSize = info.contentLength = getLong(TOTAL_BYTES, -1);
            info.currentBytes = info.totalBytes = getLong(CURRENT_BYTES, 0);
            info.retryDelay = getLong(RETRY_AFTER, 0);
            info.lastModified = getLong(LAST_MODIFIED, 0);
            info.segments = RangeJsonCodec.fromJson(null, getString(RANGES));
            updateFromDatabase(info);
            return info;
        }

        /**
         * Refreshes the columns the app may change during a run, under the info's lock so a
         * running download sees them change together.
         */
        public void updateFromDatabase(DownloadInfo info) {
            synchronized (info) {
                info.title = getString(TITLE);
                info.description = getString(DESCRIPTION);
                info.visibility = (int) getLong(VISIBILITY, 0);
                info.networkType = (int) getLong(NETWORK_TYPES, 0);
                info.state = (int) getLong(CONTROL, 0);
                info.deleted = getLong(DELETED, 0) == 1;
                info.cancelled = info.deleted;
            }
        }

        public final String getString(String column) {
            int index = cursor.getColumnIndex(column);
            // A column absent from the cursor's projection gives null.
            return index < 0 ? null : cursor.getString(index);
        }

        public final long getLong(String column, long defaultValue) {
            int index = cursor.getColumnIndex(column);
            // An absent column or an SQL NULL both give the default.
            return index < 0 || cursor.isNull(index) ? defaultValue : cursor.getLong(index);
        }
    }
}
