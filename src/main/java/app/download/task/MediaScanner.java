/*
 * Feeds finished downloads to the platform media scanner and records each result back on the
 * download's row. `enqueueScan` stores a `PendingScan` keyed by file path, then either scans it at
 * once or opens the scanner connection. Once connected, every pending entry is scanned. Each
 * completion is handled on a new thread, which removes the entry, updates the matching download
 * row, and deletes the media entry if no row matched. The `connection` object is the lock that
 * guards `pendingScans`.
 */
package app.download.task;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.HashMap;

import app.strings.StringDecoder;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public final Context context;
    public final MediaScannerConnection connection;
    /**
     * Keyed by file path, so enqueuing the same path twice keeps only the newer entry. Access it
     * only while holding the `connection` lock.
     */
    public HashMap<String, PendingScan> pendingScans;

    public static class PendingScan {
        /**
         * Filled with the download's id by `enqueueScan` and appended to the downloads content URI
         * when the scan completes.
         */
        public final long queuedAt;
        public final String path;
        public final String mimeType;

        public PendingScan(long queuedAt, String path, String mimeType) {
            this.queuedAt = queuedAt;
            this.path = path;
            this.mimeType = mimeType;

            SystemClock.elapsedRealtime();
        }

        public void scan(MediaScannerConnection client) {
            client.scanFile(path, mimeType);
        }
    }

    public MediaScanner(Context context) {
        super();

        this.context = context;
        this.pendingScans = new HashMap<String, PendingScan>();
        // The connection is only created here. It is not opened until the first `enqueueScan`.
        this.connection = new MediaScannerConnection(context, this);
    }

    @Override
    public void onMediaScannerConnected() {
        synchronized (connection) {
            // Entries leave the map only in `onScanCompleted`, so after a reconnect any entry
            // still waiting is scanned again.
            for (PendingScan pendingScan : pendingScans.values()) {
                pendingScan.scan(connection);
            }
        }
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        // Content resolver work runs off the scanner callback on its own thread.
        Thread t = new ShadowThread(new Runnable() {
            @Override
            public void run() {
                PendingScan pendingScan;
                synchronized (connection) {
                    // Removing under the lock lets each pending entry be processed at most once. A
                    // completion for an unknown path is only logged.
                    pendingScan = pendingScans.remove(path);
                }

                if (pendingScan == null) {
                    Log.w(StringDecoder.decode("") , StringDecoder.decode("") + path);
                    return;
                }

                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), 1);
                // The scanner reports a null uri when the scan failed, so only the first value is
                // written in that case.
                if (uri != null) {
                    values.put(StringDecoder.decode(""), uri.toString());
                }
                ContentResolver resolver = context.getContentResolver();
                int rowsAffected = resolver.update(
                        ContentUris.withAppendedId(DownloadUris.getContentUri(context),
                                pendingScan.queuedAt),
                        values,
                        null,
                        null);

                // If the download row is gone, for example because the download was removed before
                // its scan finished, the scanned media entry is deleted too.
                if (rowsAffected == 0 && uri != null) {
                    resolver.delete(uri, null, null);
                }
            }
        }, StringDecoder.decode(""));
        ShadowThread.setThreadName(t, StringDecoder.decode(""));
        t.start();
    }

    public void disconnect() {
        // Entries still in `pendingScans` are kept and will be scanned again if the connection is
        // opened later.
        connection.disconnect();
    }

    public void enqueueScan(DownloadInfo downloadInfo) {
        synchronized (connection) {
            PendingScan pendingScan =
                    new PendingScan(downloadInfo.id, downloadInfo.filePath, downloadInfo.mimeType);
            pendingScans.put(pendingScan.path, pendingScan);

            // When not yet connected, `onMediaScannerConnected` scans this entry together with any
            // others waiting.
            if (connection.isConnected()) {
                pendingScan.scan(connection);
            } else {
                connection.connect();
            }
        }
    }
}
