/*
 * Runs one HTTP download on its own thread and records every outcome in the shared DownloadInfo.
 * run picks a start URL, then opens connections in a loop with automatic redirects off, following
 * 3xx responses and some 403s itself. On a 200, handleSuccess reads the response headers into
 * taskInfo and resolves a file path through DownloadCallbackFactory, and for some entries saveBody
 * then streams the body to that path. Any failure becomes an HttpStatusException whose code is
 * written back with setError. readResponseHeaders has to run before the path is resolved, because
 * it fills in the name, size and resume state that the factory call uses.
 */
package app.download.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import app.lyrics.model.LyricsJson;
import app.strings.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * All fields are public and are changed across calls; redirectCount counts every connection
 * attempt, not only redirects.
 */
public class DownloadTask extends Thread {
    public Context context;
    public DownloadInfo taskInfo;
    /**
     * Passed unchanged to DownloadCallbackFactory.create when the file path is resolved.
     */
    public StorageManager2 callback = null;
    /**
     * Last HTTP status received; it stays 0 if no response ever arrived, and is passed to setError
     * next to the failure code.
     */
    public int responseCode;
    public String mimeType = null;
    public int redirectCount = 0;

    public DownloadTask(Context context, DownloadInfo info, StorageManager2 callback) {
        super(StringDecoder.decode(""));
        this.taskInfo = info;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Caller headers are added first, and pairs with an empty name or value are skipped. The
     * default header is added only when absent, so a caller-supplied value wins, while the last
     * header is always overwritten with a fixed value.
     */
    public final void addRequestHeaders(HttpURLConnection connection) {
        List<Pair<String, String>> extraHeaders = this.taskInfo.getHeaders();
        for (Pair<String, String> header : extraHeaders) {
            if (!TextUtils.isEmpty((CharSequence) header.second) && !TextUtils.isEmpty((CharSequence) header.first)) {
                connection.addRequestProperty((String) header.first, (String) header.second);
            }
        }
        if (connection.getRequestProperty(StringDecoder.decode("")) == null) {
            connection.addRequestProperty(StringDecoder.decode(""), getRequestHeader());
        }
        connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Only null falls back to the fixed default; an empty user agent is returned as it is.
     */
    public final String getRequestHeader() {
        String requestHeader = this.taskInfo.userAgent;
        if (requestHeader == null) {
            return StringDecoder.decode("");
        }
        return requestHeader;
    }

    /**
     * Copies response metadata into taskInfo before handleSuccess resolves the file path.
     */
    public final void readResponseHeaders(HttpURLConnection connection) {
        this.mimeType = SegmentDownloader.normalizeMimeType(connection.getContentType());
        this.taskInfo.responseTag = connection.getHeaderField(StringDecoder.decode(""));
        // The size header is read only when another header is absent. A result of -1 or 0 leaves
        // the earlier totalSize in place, because only positive sizes are stored.
        long totalSize = -1;
        if (connection.getHeaderField(StringDecoder.decode("")) == null) {
            totalSize = SegmentDownloader.getHeaderLong(connection, StringDecoder.decode(""), -1L);
        }
        if (totalSize > 0) {
            this.taskInfo.totalSize = totalSize;
        }
        String fileNameHeader = connection.getHeaderField(StringDecoder.decode(""));
        // With no file name set, one is built from the URL, a header and the served type, and
        // stored as a file URI string under the storage directory, which is created first if
        // needed.
        if (TextUtils.isEmpty(this.taskInfo.fileName)) {
            String fileName = FileNameUtils.buildFileName(this.taskInfo.url, fileNameHeader, this.mimeType);
            File targetDir = new File(MediaTypeRegistry.getStoragePath(this.context));
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            Uri fileUri = Uri.withAppendedPath(Uri.fromFile(targetDir), fileName);
            this.taskInfo.fileName = fileUri.toString();
        }
        String resumeHeader = connection.getHeaderField(StringDecoder.decode(""));
        // The download counts as resumable only when the header equals one fixed value; in every
        // other case the resume offset is reset to 0.
        if (StringDecoder.decode("").equals(resumeHeader)) {
            this.taskInfo.resumable = true;
        } else {
            this.taskInfo.resumable = false;
            this.taskInfo.resumeOffset = 0L;
            if (!TextUtils.isEmpty(this.taskInfo.filePath)) {
                new File(this.taskInfo.filePath);
            }
        }
        // An event is reported when the size is still unknown (-1) after the headers are read.
        if (this.taskInfo.totalSize == -1) {
            StatsReporter.reportEvent(this.context, this.taskInfo.id, this.taskInfo.url, this.taskInfo.eventName);
        }
    }

    /**
     * The headers are always read, but entries matched by the codec return before a file path is
     * resolved.
     */
    public final void handleSuccess(HttpURLConnection connection) throws HttpStatusException {
        String file;
        readResponseHeaders(connection);
        if (LyricsJson.codec.matchesQuery(this.taskInfo.mimeType, this.taskInfo.filePath)) {
            return;
        }
        DownloadStore store = DownloadStore.getInstance(this.context.getApplicationContext());
        // Swap the file extension when the served type differs after redirects or the name ends with the marker suffix
        if (store.pending && ((this.redirectCount > 1 && !TextUtils.equals(this.taskInfo.mimeType, this.mimeType)) || ((file = this.taskInfo.fileName) != null && file.endsWith(StringDecoder.decode("")))) && !TextUtils.isEmpty(this.mimeType)) {
            // Example: with a served type whose extension is "mp3" and a name "x.bin", everything
            // after the last decoded separator becomes "mp3". If the separator is absent,
            // lastIndexOf gives -1, so the whole name is replaced by the extension.
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(this.mimeType);
            // Two specific extensions are excluded, and then the name and the recorded type are
            // left as they were.
            if (ext != null && ext.length() != 0 && !StringDecoder.decode("").equals(ext) && !StringDecoder.decode("").equals(ext)) {
                int lastPointIndex = this.taskInfo.fileName.lastIndexOf(StringDecoder.decode(""));
                this.taskInfo.fileName = this.taskInfo.fileName.substring(0, lastPointIndex + 1) + ext;
                this.taskInfo.mimeType = this.mimeType;
            }
        }
        // The served type is adopted only when no type was recorded before.
        if (TextUtils.isEmpty(this.taskInfo.mimeType) && !TextUtils.isEmpty(this.mimeType)) {
            this.taskInfo.mimeType = this.mimeType;
        }
        // filePath is replaced by whatever the factory returns, which saveBody then writes to.
        this.taskInfo.filePath = DownloadCallbackFactory.create(this.context, this.taskInfo.url, this.taskInfo.fileName, null, null, this.taskInfo.mimeType, this.taskInfo.flags, this.taskInfo.totalSize, this.callback);
    }

    /**
     * getHeaderFieldInt yields -1 when the header is missing or not a number, and any negative
     * value is clamped to 0.
     */
    public final void readRetryDelay(HttpURLConnection connection) {
        this.taskInfo.retryDelay = connection.getHeaderFieldInt(StringDecoder.decode(""), -1);
        if (this.taskInfo.retryDelay < 0) {
            this.taskInfo.retryDelay = 0L;
        }
    }

    /**
     * Failing to open the stream maps to 495, and read or write errors map to 492.
     * FileOutputStream without append truncates an existing file, and the body is copied in
     * 1024-byte chunks until read returns -1.
     */
    public final void saveBody(HttpURLConnection connection) throws HttpStatusException {
        InputStream is;
        try {
            is = connection.getInputStream();
        } catch (IOException e) {
            throw new HttpStatusException(495, e);
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(is);
            FileOutputStream fos = new FileOutputStream(this.taskInfo.filePath);
            bos = new BufferedOutputStream(fos);
            byte[] buffer = new byte[1024];
            while (true) {
                int count = bis.read(buffer);
                if (count == -1) {
                    break;
                }
                bos.write(buffer, 0, count);
            }
        } catch (IOException e) {
            throw new HttpStatusException(492, e);
        } finally {
            // All streams are closed on every path, including after an exception.
            MediaTypeRegistry.closeQuietly(is);
            MediaTypeRegistry.closeQuietly(bis);
            MediaTypeRegistry.closeQuietly(bos);
        }
    }

    @Override
    public void run() {
        String urlStr;
        URL url;
        try {
            try {
                // Codec-matched entries prefer a track id parsed from songInfo, then the text of
                // the first range. An empty choice falls back to taskInfo.url.
                if (LyricsJson.codec.matchesQuery(this.taskInfo.mimeType, this.taskInfo.filePath)) {
                    if (!TextUtils.isEmpty(this.taskInfo.songInfo)) {
                        urlStr = LyricsJson.codec.parseTrackId(this.taskInfo.songInfo);
                        if (TextUtils.isEmpty(urlStr)) {
                            urlStr = "";
                        }
                    } else if (this.taskInfo.ranges == null || this.taskInfo.ranges.size() <= 0) {
                        urlStr = "";
                    } else {
                        urlStr = this.taskInfo.ranges.get(0).getText();
                    }
                } else {
                    urlStr = "";
                }
                if (TextUtils.isEmpty(urlStr)) {
                    urlStr = this.taskInfo.url.toString();
                }
                // Spaces are replaced, and the result is stored back so later steps and error
                // reports use the same URL.
                String urlStr2 = urlStr.replace(" ", StringDecoder.decode(""));
                this.taskInfo.url = urlStr2;
                url = new URL(urlStr2);
            } catch (MalformedURLException e4) {
                throw new HttpStatusException(400, e4);
            }
            // Redirects and retries share one limit of seven attempts
            while (true) {
                HttpURLConnection connection = null;
                try {
                    // A post-increment check allows attempts 0 to 6. Example: after seven
                    // connections redirectCount is 7, so the next pass throws 497 instead of
                    // connecting.
                    int i = this.redirectCount;
                    this.redirectCount = i + 1;
                    if (i < 7) {
                        connection = (HttpURLConnection) url.openConnection();
                        // Redirects are handled below so that each hop counts against the attempt
                        // limit.
                        connection.setInstanceFollowRedirects(false);
                        connection.setConnectTimeout(DownloadSettings.getConnectTimeout(this.context));
                        connection.setReadTimeout(DownloadSettings.getReadTimeout(this.context));
                        addRequestHeaders(connection);
                        int responseCode = connection.getResponseCode();
                        this.responseCode = responseCode;
                        switch (responseCode) {
                            case 200:
                                // Codec-matched entries with ranges skip both handleSuccess and
                                // saveBody. Only codec-matched entries without ranges have the
                                // body written here, other entries only get a path, and every
                                // branch ends in markSuccess.
                                long j = this.taskInfo.totalSize;
                                if (j >= -1) {
                                    StatsReporter.reportSimple(this.context, this.taskInfo.id, this.taskInfo.url, this.taskInfo.eventName);
                                }
                                if (LyricsJson.codec.matchesQuery(this.taskInfo.mimeType, this.taskInfo.filePath)) {
                                    if (this.taskInfo.ranges == null || this.taskInfo.ranges.size() <= 0) {
                                        handleSuccess(connection);
                                        saveBody(connection);
                                        this.taskInfo.finishDownload();
                                    }
                                } else {
                                    handleSuccess(connection);
                                }
                                this.taskInfo.markSuccess();
                                return;
                            case 301:
                            case 302:
                            case 303:
                            case 307:
                                String relocatedUrlStr = connection.getHeaderField(StringDecoder.decode(""));
                                String urlStr3 = new URL(url, relocatedUrlStr).toString();
                                String newUrlStr = urlStr3.replace(" ", StringDecoder.decode(""));
                                URL relocatedUrl = new URL(newUrlStr);
                                this.taskInfo.redirectUrl = newUrlStr;
                                // Only 301 replaces the stored URL; other redirects just record
                                // redirectUrl and move to the new URL for this run.
                                if (this.responseCode == 301) {
                                    this.taskInfo.url = relocatedUrl.toString();
                                }
                                url = relocatedUrl;
                                break;
                            case 403:
                                // When either request header is set, the URL is refreshed and
                                // retried, which uses another attempt. Otherwise the 403 is
                                // reported as 503 with a retry delay.
                                if (!TextUtils.isEmpty(connection.getRequestProperty(StringDecoder.decode("")))
                                        || !TextUtils.isEmpty(connection.getRequestProperty(StringDecoder.decode("")))) {
                                    this.taskInfo.refreshUrl();
                                    url = new URL(this.taskInfo.url);
                                    break;
                                }
                                readRetryDelay(connection);
                                throw new HttpStatusException(503, connection.getResponseMessage());
                            case 500:
                                throw new HttpStatusException(500, connection.getResponseMessage());
                            case 503:
                                readRetryDelay(connection);
                                throw new HttpStatusException(503, connection.getResponseMessage());
                            default:
                                // If forStatus returns instead of throwing, break leaves only the
                                // switch, and the loop makes another attempt.
                                HttpStatusException.forStatus(this.responseCode, connection.getResponseMessage());
                                break;
                        }
                    } else {
                        throw new HttpStatusException(497, StringDecoder.decode(""));
                    }
                } catch (IOException e2) {
                    // Every IOException, including one from a bad redirect URL, is reported and
                    // then mapped to 495.
                    StatsReporter.reportMessage(e2.getMessage());
                    throw new HttpStatusException(495, e2);
                } finally {
                    if (connection != null) {
                        // Each attempt's connection is closed before the next one opens or the
                        // method leaves.
                        connection.disconnect();
                    }
                }
            }
        } catch (HttpStatusException e3) {
            // The exception's code and the last HTTP status go to setError together; any other
            // Throwable is recorded as 491.
            int statusCode = e3.getStatusCode();
            this.taskInfo.setError(statusCode, this.responseCode, e3.getMessage());
        } catch (Throwable th) {
            this.taskInfo.setError(491, this.responseCode, th.getMessage());
        }
    }
}
