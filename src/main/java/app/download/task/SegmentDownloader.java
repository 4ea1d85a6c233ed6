/*
 * Downloads one byte range of a DownloadInfo task, or a run of per-segment URLs from its range
 * list, on a background thread and writes the bytes into files at the right offsets. run calls
 * download, which picks the URL or URLs and calls openConnection for each. openConnection makes up
 * to seven HTTP attempts, follows redirects by hand and turns response codes into
 * HttpStatusException; on 200 or 206 it passes the body through downloadBody, writeStream,
 * readChunk and writeChunk. Progress lives in the shared RangeInfo and a per-call RequestState,
 * and is saved through the task at intervals and at end of stream. Every outcome ends in
 * download's finally block, which pauses the task, flags a range problem, or reports the status.
 */
package app.download.task;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import app.download.task.RangeJsonCodec.RangeInfo;
import app.lyrics.model.LyricsJson;
import app.lyrics.model.SongInfo;
import app.strings.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONException;

public class SegmentDownloader extends Thread {
    public final Context context;
    public final NetworkMonitor connectivity;
    public final DownloadInfo task;
    public final StorageManager2 progressReporter;
    /**
     * The range being fetched; this class updates its currentByte, currentIndex, endPos and
     * failNum, and reportStatus writes the final status fields into it.
     */
    public RangeInfo downloadInfo;
    /**
     * Set by writeStream only when needsDecryption is true; writeChunk uses it to convert each
     * chunk before writing.
     */
    public DrmConvertSession decoder;
    /**
     * Code of the most recent HTTP response; reportStatus copies it into downloadInfo.httpCode.
     */
    public int responseCode;
    /**
     * Counts recursive download calls made after retryable errors; reset to 0 after each body is
     * fully read.
     */
    public int retryCount = 0;
    /**
     * Set after a recursive retry returns, so the outer call's finally block does not report a
     * second status.
     */
    public boolean retrying = false;

    /**
     * Volatile so another thread can set it; checkTaskState clears it, and checkCanDownload
     * rechecks the task state after a chunk when it is set.
     */
    public volatile boolean paused;

    public SegmentDownloader(Context context, NetworkMonitor connectivity, DownloadInfo task, StorageManager2 progressReporter, RangeInfo downloadInfo) {
        super(StringDecoder.decode(""));
        this.context = context;
        this.connectivity = connectivity;
        this.task = task;
        this.progressReporter = progressReporter;
        this.downloadInfo = downloadInfo;
    }

    /**
     * Codes that make download count a failure and consider a retry; 499 is counted but then
     * excluded from the retry at the failureCount check.
     */
    public static boolean isRetryableError(int code) {
        return code == 495 || code == 503 || code == 499 || code == 500;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        download();
    }

    public final void download() {
        // Cleared first so this call reports its own status unless a recursive retry below sets it
        // again.
        retrying = false;
        RequestState state = new RequestState(task, downloadInfo);

        String message = null;
        // Stays 491 when a Throwable other than HttpStatusException escapes, so that case is
        // reported as 491.
        int script = 491;
        // Starts from the persisted failure count of this range.
        int attempts = downloadInfo.failNum;

        try {
            // 拿当前网络对象（可能为 null）
            NetworkInfo networkInfo = connectivity.getActiveNetwork(task.networkType);
            // Recorded so a later retry can tell whether the network type changed; otherwise
            // RequestState keeps its Wi-Fi default.
            if (networkInfo != null) {
                state.networkType = networkInfo.getType();
            }

            try {
                state.url = TextUtils.isEmpty(task.redirectUrl)
                        ? new URL(task.url)
                        : new URL(task.redirectUrl);
            } catch (MalformedURLException e) {
                // A URL that cannot be parsed is reported as 400 and is not retried.
                HttpStatusException malformedUrl = new HttpStatusException(400, e);
                throw malformedUrl;
            }

            // Segmented mode: each entry of task.ranges holds its own URL and is written to the
            // path from getSegmentPath.
            if (LyricsJson.codec.matchesQuery(task.mimeType, task.filePath)) {
                // With songInfo, fetching resumes at the index parsed from it; for example index 3
                // with five ranges fetches 3 and 4, saving each index once that segment is done.
                if (!TextUtils.isEmpty(task.songInfo)) {
                    SongInfo info = LyricsJson.codec.parseSongInfo(task.songInfo);
                    int index = LyricsJson.codec.parseIndex(task.songInfo);
                    if (info != null) {
                        for (int i = index; i < task.ranges.size(); i++) {
                            state.url = new URL(task.ranges.get(i).getText());
                            state.filePath = task.getSegmentPath(i);
                            // Zeroed per segment so progress deltas and finishSegment count only
                            // this segment's bytes.
                            state.lastReportedBytes = 0;
                            openConnection(state);
                            saveSegmentIndex(i);
                            // Zeroed after each segment so the next openConnection starts that
                            // segment at byte 0.
                            downloadInfo.currentByte = 0;
                        }
                    }
                    // The result here depends only on saveLyrics: 200 when it succeeds, 487
                    // otherwise, even when info was null and nothing was fetched.
                    if (!LyricsJson.codec.saveLyrics(context, task.filePath, task.ranges, task.url, task.title)) {
                        script = 487;
                    } else {
                        script = 200;
                    }
                } else {
                    // 顺序下载
                    int i = downloadInfo.currentIndex;
                    while (i <= downloadInfo.endIndex) {
                        state.url = new URL(task.ranges.get(i).getText());
                        state.filePath = task.getSegmentPath(i);
                        state.lastReportedBytes = 0;
                        // 记录当前下载的分片
                        downloadInfo.currentIndex = i;
                        downloadInfo.currentByte = 0;

                        openConnection(state);
                        i++;
                    }
                    script = 200;
                }
            } else {
                // Single-URL mode: one request covering this range.
                openConnection(state);
                script = 200;
            }
        } catch (HttpStatusException e) {
            script = e.getStatusCode();
            message = e.getMessage();

            String msg = StringDecoder.decode("") + task.taskKey + StringDecoder.decode("") + message;

            // 判断是否命中可重试的错误码
            if (isRetryableError(script)) {
                // 失败重试 失败次数+1
                attempts = state.hasData ? 1 : attempts + 1;
                downloadInfo.failNum = attempts;

                // 判断是否超出最大失败重试次数
                if (task.failureCount < DownloadSettings.getMaxTaskCount(context) && script != 499) {
                    // 判断网络是否切换或断开
                    NetworkInfo info = connectivity.getActiveNetwork(task.networkType);
                    // A missing, changed or disconnected network turns the status into 195 instead
                    // of retrying.
                    if (info == null || info.getType() != state.networkType || !info.isConnected()) {
                        script = 195;
                    } else {
                        // 是否超出当前线程最大重试次数
                        if (retryCount < DownloadSettings.getThreadCount(context)) {
                            // Retries by recursion on this same thread; the nested call reports
                            // its own status, and retrying then stops this frame from reporting.
                            // Past getThreadCount retries the status becomes 194.
                            try {
                                retryCount++;
                                download();
                                retrying = true;
                            } catch (Exception ignored) {
                            }
                        } else {
                            // 表示不再重试了
                            retrying = false;
                            script = 194;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Keeps at most the first seven stack frames as the message.
            StackTraceElement[] stacks = e.getStackTrace();
            if (stacks != null) {
                StringBuilder sb = new StringBuilder();
                int depth = 0;
                for (StackTraceElement se : stacks) {
                    if (depth >= 7) break;
                    sb.append(se.toString());
                    depth++;
                }

                message = sb.toString();
            } else {
                message = e.getMessage();
            }
            // 拼接日志
            String msg = StringDecoder.decode("") +
                    task.taskKey + StringDecoder.decode("") + message;
        } finally {
            // Codes 1001 and 416 go to dedicated task callbacks and skip reportStatus.
            if (script == 1001) {
                task.onPaused();
                StatsReporter.reportStatus(context, 1001, task.mimeType, task.url, task.title, StringDecoder.decode(""));
            } else if (script == 416) {
                task.onRangeNotSatisfiable();
            } else if (!retrying) {
                if (script == 200) {
                    // The traffic operation count is raised only on success.
                    TrafficStats.incrementOperationCount(1);
                }
                reportStatus(state, script, message, attempts);
            }
        }
    }

    public final void saveSegmentIndex(int index) throws JSONException {
        task.saveSegmentIndex(index);
    }

    /**
     * Seeds downloadedBytes from currentByte so the Range header resumes mid-range; each redirect
     * or 403 URL refresh uses one of seven attempts, and running out ends with 497.
     */
    public void openConnection(RequestState state) throws HttpStatusException {
        state.resetAttempts();
        state.downloadedBytes = downloadInfo.currentByte;

        for (; ; ) {
            // Post-increment lets attempts 0 through 6 run and breaks when the counter reaches 7.
            if (state.attempts++ >= 7) break;

            HttpURLConnection connection = null;
            try {
                checkTaskState();
                connection = (HttpURLConnection) state.url.openConnection();
                // Redirects are handled below so the Location can be resolved, cleaned and, for
                // 301, kept in state.redirectUrl.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(DownloadSettings.getConnectTimeout(context));
                connection.setReadTimeout(DownloadSettings.getReadTimeout(context));
                addRequestHeaders(state, connection);

                responseCode = connection.getResponseCode();
                String downloadUrl;
                switch (responseCode) {
                    case 200:
                        // Parameters and case are stripped before comparing, so a 200 whose type
                        // matches is rejected with 499.
                        String contentType = normalizeMimeType(connection.getContentType());
                        if (StringDecoder.decode("").equals(contentType)) {
                            throw new HttpStatusException(499, StringDecoder.decode(""));
                        }
                        // fall through
                    case 206:
                        // 200 falls through to here, so both 200 and 206 read the body and return.
                        updateContentLength(connection, state.filePath);
                        downloadBody(state, connection);
                        retryCount = 0;
                        return;

                    case 301:
                    case 302:
                    case 303:
                    case 307:
                        String location = connection.getHeaderField(StringDecoder.decode(""));
                        // A relative Location is resolved against the current URL, then spaces are
                        // replaced before the URL is rebuilt.
                        state.url = new URL(state.url, location);
                        downloadUrl = state.url.toString().replace(" ", StringDecoder.decode(""));
                        state.url = new URL(downloadUrl);
                        if (responseCode == 301) {
                            state.redirectUrl = state.url.toString();
                        }
                        break;
                    case 416: // Requested Range Not Satisfiable
                        // Resumable tasks report 416 so download calls onRangeNotSatisfiable;
                        // others get 489.
                        if (task.resumable) {
                            throw new HttpStatusException(416, StringDecoder.decode(""));
                        }
                        throw new HttpStatusException(489, StringDecoder.decode(""));

                    case 403:
                        // If either of two request headers was sent, the task refreshes its URL
                        // and the loop tries again; otherwise this maps like 416.
                        if (!TextUtils.isEmpty(connection.getRequestProperty(StringDecoder.decode(""))) ||
                                !TextUtils.isEmpty(connection.getRequestProperty(StringDecoder.decode("")))) {
                            task.refreshUrl();
                            state.url = new URL(task.url);
                        } else if (task.resumable) {
                            throw new HttpStatusException(416, StringDecoder.decode(""));
                        } else {
                            throw new HttpStatusException(489, StringDecoder.decode(""));
                        }
                        break;
                    case 421:
                        // In chunked segmented mode this becomes 1001, which download handles as a
                        // pause; otherwise it falls into default.
                        if (LyricsJson.codec.matchesQuery(task.mimeType, task.filePath) && task.chunked) {
                            throw new HttpStatusException(1001, StringDecoder.decode(""));
                        }
                    default:
                        HttpStatusException.forStatus(responseCode, connection.getResponseMessage());
                        break;
                    case 503:
                        // Stores the retry-after header value before throwing 503.
                        readRetryAfter(state, connection);
                        throw new HttpStatusException((503), connection.getResponseMessage());
                    case 500:
                        throw new HttpStatusException((500), connection.getResponseMessage());
                }
            } catch (IOException e) {
                // Connection and response IOExceptions become 495, which download treats as
                // retryable.
                throw new HttpStatusException(495, e);
            } finally {
                // Runs on return and on every failed attempt, so each connection is released.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        throw new HttpStatusException(497, StringDecoder.decode(""));
    }

    /**
     * Failing to open the body stream gives 495; file failures give 492. Writing starts at
     * startPos plus downloadedBytes, for example 1000 + 500 = byte 1500. Both streams are closed
     * quietly afterwards.
     */
    public final void downloadBody(RequestState state, HttpURLConnection connection) throws HttpStatusException {
        RandomAccessFile randomAccessFile = null;
        InputStream stream = null;
        try {
            stream = connection.getInputStream();
        } catch (IOException e) {
            throw new HttpStatusException(495, e);
        }
        try {
            randomAccessFile = new RandomAccessFile(new File(state.filePath), StringDecoder.decode(""));
            randomAccessFile.seek(downloadInfo.startPos + state.downloadedBytes);
            writeStream(randomAccessFile, state, stream);
        } catch (FileNotFoundException e) {
            throw new HttpStatusException(492, e);
        } catch (IOException e) {
            throw new HttpStatusException(492, e);
        } finally {
            MediaTypeRegistry.closeQuietly(stream);
            MediaTypeRegistry.closeQuietly(randomAccessFile);
        }
    }

    public final boolean needsDecryption(RequestState state) {
        // state.fileName holds the normalized mime type set by RequestState, not a file name.
        return DrmMimeTypes.isDrmType(state.fileName);
    }

    public final void writeStream(RandomAccessFile raf, RequestState state, InputStream stream) throws HttpStatusException {
        if (needsDecryption(state)) {
            decoder = DrmConvertSession.openSession(context, state.fileName);
            if (decoder == null) {
                throw new HttpStatusException(406, StringDecoder.decode("") + state.fileName + StringDecoder.decode(""));
            }
        }

        // Reads in 16 KiB chunks until read returns -1.
        byte[] data = new byte[1024 * 16];
        for (; ; ) {
            int bytesRead = readChunk(state, data, stream);
            if (bytesRead == -1) { // success, end of stream already reached
                finishSegment(state);
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }

            // Lets download reset the failure count when this call received data.
            state.hasData = true;
            writeChunk(raf, state, data, bytesRead);
            state.downloadedBytes += bytesRead;
            // Mirrors the count into the shared range so a retry resumes from here.
            downloadInfo.currentByte = state.downloadedBytes;

            // Progress is saved first, then pause, cancel and error flags are checked after every
            // chunk.
            reportProgressIfDue(state);
            checkCanDownload(state);
        }
    }

    /**
     * On a read error the downloaded byte count is written to the task's content URI first;
     * checkTaskState then makes a non-READY task fail with 195 instead of 489 or 495.
     */
    public final int readChunk(RequestState state, byte[] data, InputStream in) throws HttpStatusException {
        try {
            return in.read(data);
        } catch (IOException e) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), state.downloadedBytes);
            context.getContentResolver().update(task.getDownloadUri(), values, null, null);

            checkTaskState();

            if (needsDecryption(state)) {
                throw new HttpStatusException(489, StringDecoder.decode("") + e + StringDecoder.decode(""), e);
            } else {
                throw new HttpStatusException(495, StringDecoder.decode("") + e, e);
            }
        }
    }

    /**
     * 1.解密流
     * 2.写文件流
     */
    public final void writeChunk(RandomAccessFile raf, RequestState state, byte[] data, int bytesRead) throws HttpStatusException {
        // Requests space before writing; if a write or conversion fails, ensureSpace is called
        // once and the write retried, and a second failure throws 490 when task.errorCode is 490,
        // otherwise 492. Conversion can change the length, so bytesRead is taken from the
        // converted array.
        boolean finished = false;
        progressReporter.requestSpace(task.id, state.filePath, bytesRead);
        for (; ; ) {
            try {
                if (DrmMimeTypes.isDrmType(task.mimeType)) {
                    data = decoder.convertData(data, bytesRead);
                    if (data == null) throw new HttpStatusException(492, StringDecoder.decode(""));
                    bytesRead = data.length;
                }
                raf.length();
                raf.write(data, 0, bytesRead);
                break;
            } catch (Exception e) {
                if (finished) {
                    if (task.errorCode != 490) {
                        throw new HttpStatusException(492, StringDecoder.decode("") + e);
                    }
                    throw new HttpStatusException(490, StringDecoder.decode(""));
                }
                progressReporter.ensureSpace(task.id, state.filePath, bytesRead);
                finished = true;
            }
        }
    }

    /**
     * Acts only in segmented mode; the length header is read only when the other header is absent,
     * otherwise it stays -1.
     */
    public final void updateContentLength(HttpURLConnection connection, String filePath) {
        if (LyricsJson.codec.matchesQuery(task.mimeType, task.filePath)) {
            String transferEncoding = connection.getHeaderField(StringDecoder.decode(""));
            long contentLength = -1;

            if (transferEncoding == null) {
                contentLength = getHeaderLong(connection, StringDecoder.decode(""), -1);
            }

            // With songInfo the task length is replaced only by a known, different value. Without
            // it a length is added only when the segment file does not exist yet, so a segment
            // already on disk is not counted twice; endPos records the value, -1 when unknown.
            if (!TextUtils.isEmpty(task.songInfo)) {
                if (task.contentLength == contentLength || contentLength == -1) return;
                task.contentLength = contentLength;
                task.notifyProgress();
            } else {
                if (new File(filePath).exists()) return;
                if (contentLength != -1) {
                    task.contentLength += contentLength;
                    task.notifyProgress();
                }
                // 记录分片结束位置
                downloadInfo.endPos = contentLength;
            }
        }

    }

    /**
     * Non-segmented ranges save the whole range; segmented ones add bytes since the last report,
     * for example currentByte 10000 minus 8192 reported adds 1808.
     */
    public final void finishSegment(RequestState state) {
        if (!LyricsJson.codec.matchesQuery(task.mimeType, task.filePath)) {

            task.saveRange(downloadInfo);

            return;
        }
        task.totalBytes += downloadInfo.currentByte - state.lastReportedBytes;
        task.persist();
    }

    /**
     * Saves only after more than 4096 unsaved bytes and more than 1000 ms since the last save;
     * 5000 bytes after 1.2 s saves, after 0.8 s waits. lastReportTime starts at 0, so the first
     * save comes once 4096 bytes are passed.
     */
    public final void reportProgressIfDue(RequestState state) {
        long now = SystemClock.elapsedRealtime();
        long bytesDelta = state.downloadedBytes - state.lastReportedBytes;

        if (bytesDelta > 1024 * 4) { // 4KB
            long timeDelta = now - state.lastReportTime;
            if (timeDelta > 1000) { // 1sec
                if (LyricsJson.codec.matchesQuery(task.mimeType, task.filePath)) {
                    // 持久化总下载量
                    task.totalBytes += downloadInfo.currentByte - state.lastReportedBytes;
                    task.persist();
                } else {
                    //持久化当前分片下载总量
                    task.saveRange(downloadInfo);
                }
                state.lastReportedBytes = state.downloadedBytes;
                state.lastReportTime = now;

            }
        }
    }

    /**
     * Clears paused, then throws 195 with the state's name for any state other than READY.
     */
    public final void checkTaskState() throws HttpStatusException {
        paused = false;
        DownloadInfo.State state = task.getState();
        if (state != DownloadInfo.State.READY) {
            throw new HttpStatusException(195, state.name());
        }
    }

    /**
     * Checked under the task lock in order: state 1 gives 193, errorCode 490 or cancel gives 490,
     * errorCode 416 gives 416, and non-chunked segmented mode gives 1001 when canContinue refuses
     * this range.
     */
    public final void checkCanDownload(RequestState state) throws HttpStatusException {
        synchronized (task) {
            if (task.state == 1) {
                throw new HttpStatusException(193, StringDecoder.decode(""));
            }
            if (task.errorCode == 490 || task.cancelled) {
                throw new HttpStatusException(490, StringDecoder.decode(""));
            }
            if (task.errorCode == 416) {
                throw new HttpStatusException(416, StringDecoder.decode(""));
            }
            if (LyricsJson.codec.matchesQuery(task.mimeType, task.filePath) && !task.chunked) {
                if (!task.canContinue(downloadInfo)) {
                    throw new HttpStatusException(1001, StringDecoder.decode(""));
                }
            }
        }
        // Checked outside the lock; a paused flag set elsewhere makes the task state decide.
        if (paused) {
            checkTaskState();
        }
    }

    public final void readRetryAfter(RequestState state, HttpURLConnection connection) {
        // A missing or negative value becomes 0.
        state.retryAfter = connection.getHeaderFieldInt(StringDecoder.decode(""), -1);
        if (state.retryAfter < 0) {
            state.retryAfter = 0;
        }
    }

    public final String getUserAgent() {
        String userAgent = task.userAgent;
        // A null task user agent falls back to a fixed default.
        return userAgent != null ? userAgent : StringDecoder.decode("");
    }

    /**
     * Copies the outcome into downloadInfo, then hands it to task.finish.
     */
    public final void reportStatus(RequestState state, int statusCode, String errorMessage, int attempts) {
        downloadInfo.status = statusCode;
        downloadInfo.failNum = attempts;
        downloadInfo.retryAfter = state.retryAfter;
        downloadInfo.httpCode = responseCode;
        task.finish(downloadInfo, errorMessage);
    }

    /**
     * Task headers are skipped when name or value is empty; the user agent is added only if the
     * task headers did not set it.
     */
    public final void addRequestHeaders(RequestState state, HttpURLConnection connection) {
        for (Pair<String, String> header : task.getHeaders()) {
            if (!TextUtils.isEmpty(header.second) && !TextUtils.isEmpty(header.first)) {
                connection.addRequestProperty(header.first, header.second);
            }
        }

        if (connection.getRequestProperty(StringDecoder.decode("")) == null) {
            connection.addRequestProperty(StringDecoder.decode(""), getUserAgent());
        }

        connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));

        // Resumable non-segmented requests ask from startPos plus downloadedBytes, and append
        // endPos unless this is the last range, so the last range stays open-ended; with three
        // ranges, indexes 0 and 1 get an end and index 2 does not. Otherwise downloadedBytes is
        // zeroed so the body is written from startPos.
        if (task.resumable && !LyricsJson.codec.matchesQuery(task.mimeType, task.filePath)) {
            String range = StringDecoder.decode("") + (downloadInfo.startPos + state.downloadedBytes) + StringDecoder.decode("");
            int maxConn = DownloadSettings.getMaxConnections(context);
            int size = task.segments != null ? task.segments.size() : maxConn;

            if (downloadInfo.index < size - 1) {
                range += downloadInfo.endPos;
            }
            connection.addRequestProperty(StringDecoder.decode(""), range);
        } else {
            state.downloadedBytes = 0;
        }
        if (state.downloadedBytes > 0) {
            state.resumed = true;
        }
        if (state.extraHeader != null) {
            connection.addRequestProperty(StringDecoder.decode(""), state.extraHeader);
        }
    }

    /**
     * A missing header makes parseLong throw NumberFormatException, so defValue is returned.
     */
    public static long getHeaderLong(URLConnection connection, String key, long defValue) {
        try {
            return Long.parseLong(connection.getHeaderField(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Trims, lowercases and drops parameters, so " Text/HTML; charset=UTF-8" becomes "text/html";
     * null stays null.
     */
    public static String normalizeMimeType(String type) {
        if (type == null) return null;
        type = type.trim().toLowerCase(Locale.ROOT);
        final int semicolonIndex = type.indexOf(';');
        if (semicolonIndex != -1) type = type.substring(0, semicolonIndex);
        return type;
    }

    /**
     * Per-call request state; each download call builds one and reuses it across its segments and
     * retries within openConnection.
     */
    public static class RequestState {
        public String fileName;
        public String filePath;

        public URL url;
        public String redirectUrl;
        public String extraHeader;
        public int retryAfter = 0;

        public boolean resumed;
        public boolean hasData = false;

        public long downloadedBytes = 0;
        public long lastReportedBytes = 0;
        public long lastReportTime = 0;

        /**
         * Wi-Fi until download records the active network's type.
         */
        public int networkType = ConnectivityManager.TYPE_WIFI;
        public int attempts;

        /**
         * Resuming starts from the range's saved currentByte.
         */
        public RequestState(DownloadInfo task, RangeInfo downloadInfo) {
            this.fileName = normalizeMimeType(task.mimeType);
            String target = task.url;
            this.filePath = task.filePath;
            this.downloadedBytes = downloadInfo.currentByte;
        }

        /**
         * Called at the start of each openConnection so every URL gets its own seven attempts.
         */
        public void resetAttempts() {
            attempts = 0;
        }
    }
}
