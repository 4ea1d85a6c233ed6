/*
 * Downloads a patch file from the address in AuthParams and checks it against an expected digest
 * before handing it over. The static download call lazily creates the shared Downloader.
 * DownloadManager allows only one DownloadTask at a time and runs it through TaskRunner.
 * DownloadTask retries up to three times and calls FileCallback.onFileReady only after a verified
 * download.
 */
package app.patch.loader2;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.detect.HexEncoder;
import callback.api.AuthParams;
import callback.api.FileCallback;
import app.io.CacheDeserializer;
import app.strings.StringDecoder;
import tasks.Continuation;
import tasks.TaskRunner;

@SuppressLint("LongLogTag")
public final class PatchDownloader {
    /**
     * Can be replaced before the first call; while it is null, the first download call installs a
     * DownloadManager.
     */
    public static Downloader downloader;

    public interface Downloader {
        void download(AuthParams source, File destFile, FileCallback callback);
    }

    public static void download(AuthParams source, File destFile, FileCallback callback) {
        if (downloader == null) {
            downloader = new DownloadManager();
        }
        downloader.download(source, destFile, callback);
    }

    public final static class DownloadManager implements Downloader {
        /**
         * Holds the download in flight. compareAndSet(null, task) lets only one run, and a request
         * that arrives meanwhile is dropped without calling its callback.
         */
        public final AtomicReference<DownloadTask> currentTask = new AtomicReference<>(null);
        public final OkHttpClient client = new OkHttpClient.Builder().build();

        @Override
        public void download(AuthParams source, File destFile, FileCallback callback) {
            DownloadTask task = new DownloadTask(client, source, destFile, callback);
            if (currentTask.compareAndSet(null, task)) {
                TaskRunner.call(task)
                    .continueWith(new Continuation() {
                        @Override
                        public Object then(TaskRunner Self) {
                            // Clears the slot only if it still holds this task, which lets the
                            // next download start once this one finishes, whether it succeeded or
                            // failed.
                            currentTask.compareAndSet(task, null);
                            return null;
                        }
                    });
            }
        }
    }

    public final static class DownloadTask implements Callable {
        public final File destFile;
        public AuthParams source;
        public FileCallback callback;
        public OkHttpClient client;

        public DownloadTask(OkHttpClient client, AuthParams source, File destFile, FileCallback callback) {
            this.client = client;
            this.source = source;
            this.destFile = destFile;
            this.callback = callback;
        }

        @Override
        public Object call() {
            int proc = 0;
            boolean success = false;
            // proc is incremented before each attempt, so there are three attempts. Failed
            // attempts sleep 1, 2 and 3 seconds, and the last sleep happens even though no attempt
            // follows.
            while (proc++ < 3) {
                if (success = downloadAndVerify()) {
                    break;
                }
                SystemClock.sleep(1000 * proc);
            }
            // After three failed attempts the callback is never called, and destFile may hold the
            // last unverified download.
            if (success) {
                callback.onFileReady(destFile);
            }
            return null;
        }

        public boolean downloadAndVerify() {
            boolean complete = false;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                MessageDigest calc = MessageDigest.getInstance(StringDecoder.decode(""));
                // Each attempt reopens destFile, truncating whatever the previous attempt wrote.
                fos = new FileOutputStream(destFile);
                is = client.newCall(new Request.Builder().url(source.getPatchId()).build())
                        .execute().body().byteStream();
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream, which ends the loop. Each chunk is both
                // written and digested, so the hash covers exactly the bytes on disk.
                while ((read = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                    calc.update(buffer, 0, read);
                }
                String fileMd5 = HexEncoder.toHex(calc.digest());
                String expectMd5 = source.getChecksum();
                // The hex digest must match source.getChecksum(); a mismatch counts as a failed
                // attempt and leads to a retry.
                if (fileMd5 != null && fileMd5.equals(expectMd5)) {
                    complete = true;
                }
            } catch (IOException | NoSuchAlgorithmException e) {
                ReportSender.sendMessage(StringDecoder.decode(""), e.getMessage());
            } catch (Exception e) {
                // any other failure only counts as a failed attempt, without a report
            } finally {
                if (fos != null) {
                    CacheDeserializer.closeQuietly(fos);
                }
                if (is != null) {
                    CacheDeserializer.closeQuietly(is);
                }
            }
            return complete;
        }
    }
}
