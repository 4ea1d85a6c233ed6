/*
 * Drives the download engine under Robolectric against a MockWebServer. Each test builds a
 * DownloadInfo aimed at the server and runs a DownloadTask or SegmentDownloader directly on the
 * test thread, then checks the status, files and requests left behind. The tests cover the
 * provider, the retry and timeout rules read from the store's Bounds, range planning and resuming,
 * a write failing after a cancel, and playlist entries. The store is a process-wide singleton, so
 * setUp clears it, and any test needing other limits installs its own Bounds before running the
 * engine.
 */
package app.download.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.download.InstallListener;
import app.download.task.RangeJsonCodec.RangeInfo;
import app.env.AppContext;
import app.lyric.LyricLine;
import app.lyric.LyricLoader;
import app.lyric.LyricParser;
import app.ui.download.DownloadService;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

// Column, header, scheme, charset and marker strings are hidden (""): the assertions say where that shows.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadEngineTest {
    Application app;
    MockWebServer server;

    /**
     * AppContext is initialised first because the engine reaches the app through it. Clearing
     * DownloadStore.instance makes getInstance build a fresh store, so a Bounds set by one test
     * never leaks into the next.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 1, "", false, app.getPackageName(), 0, "");
        DownloadStore.instance = null;
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a download aimed at the mock server with the fixed id 7, which is why the install
     * listener later hears "7:404". It is wired to the current store's observer.
     */
    DownloadInfo newInfo(String path) {
        DownloadInfo info = new DownloadInfo(app, new NetworkMonitor(app), DownloadStore.getInstance(app).getObserver());
        info.id = 7;
        info.url = server.url(path).toString();
        return info;
    }

    /**
     * Fills a Bounds the way the store reads its limits: top is the read timeout in seconds, width
     * the connect timeout and right the number of ranges a download is split into. bottom, left
     * and height take the same values on every call.
     */
    Bounds bounds(int readSeconds, int connectSeconds, int maxConnections) {
        Bounds bounds = new Bounds();
        bounds.top = readSeconds;
        bounds.width = connectSeconds;
        bounds.right = maxConnections;
        bounds.bottom = 5;
        bounds.left = 10;
        bounds.height = 3;
        return bounds;
    }

    @Test
    public void providerKeepsTheRowsAndStartsTheEngine() {
        ContentResolver resolver = app.getContentResolver();
        Uri all = DownloadUris.getContentUri(app);
        final List<Uri> changes = new ArrayList<>();
        resolver.registerContentObserver(all, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        ContentValues values = new ContentValues();
        values.put(DownloadUris.URI, "http://example.com/a.apk");
        values.put(DownloadUris.STATUS, 190);
        // Inserting a row also asks the system to start ForegroundScanService, which the next
        // assertion reads from Robolectric's record of started services.
        Uri row = resolver.insert(all, values);
        assertNotNull(row);
        assertEquals(ForegroundScanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ContentValues progress = new ContentValues();
        progress.put(DownloadUris.STATUS, 192);
        progress.put(DownloadUris.CURRENT_BYTES, 512);
        assertEquals(1, resolver.update(row, progress, null, null));
        // The selection applies on top of the row URI: the row now holds 192, so a match on 200
        // updates nothing and returns 0.
        assertEquals(0, resolver.update(row, progress, DownloadUris.STATUS + "=?", new String[]{"200"}));
        try (Cursor cursor = resolver.query(all, null, DownloadUris.STATUS + "=?", new String[]{"192"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(ContentUris.parseId(row), cursor.getLong(cursor.getColumnIndex(DownloadUris.ID)));
            assertEquals(512, cursor.getLong(cursor.getColumnIndex(DownloadUris.CURRENT_BYTES)));
            assertEquals(-1, cursor.getLong(cursor.getColumnIndex(DownloadUris.TOTAL_BYTES)));
        }
        assertEquals(1, resolver.delete(row, null, null));
        // Idling the main looper lets queued notifications arrive before the count. Four writes
        // (insert, two updates, delete) yield three notifications, so one of them sends none.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, changes.size());
    }

    @Test
    public void firstRequestSavesThePlaylistAndNamesTheFileFromItsType() throws Exception {
        String body = "#EXTM3U\n#EXTINF:9.0,\nseg0.ts\n";
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(body));
        File target = new File(app.getCacheDir(), "list/list.m3u8");
        target.getParentFile().mkdirs();
        DownloadInfo info = newInfo("/live/list.m3u8");
        info.filePath = target.getPath();

        // run() executes on the test thread, so the request, the write and the final status are
        // all done when it returns.
        new DownloadTask(app, info, info.storage).run();

        assertEquals(body, new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // the URL's name and the dot are hidden strings: the served type alone names the file
        File storage = new File(MediaTypeRegistry.getStoragePath(app));
        assertEquals(Uri.withAppendedPath(Uri.fromFile(storage), "m3u8").toString(), info.fileName);
        // the playlist can't be read back (hidden charset), so it has no entries to fetch
        assertEquals(487, info.status);
    }

    @Test
    public void firstRequestFailuresWaitToRetryOrEndAndReachTheInstallListeners() throws Exception {
        // The listener is added to a fresh DownloadService that the task never receives, yet it
        // still hears the task's error.
        final List<String> heard = new ArrayList<>();
        new DownloadService().addListener(new InstallListener.NoOpInstallListener() {
            @Override
            public void onError(long downloadId, int errorCode) {
                heard.add(downloadId + ":" + errorCode);
            }
        });
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(404));

        DownloadInfo busy = newInfo("/busy.apk");
        new DownloadTask(app, busy, busy.storage).run();
        // A 503 leaves the download at 194, counts one failure and schedules the next attempt in
        // the future, whereas the 404 below ends the download with that code as its status.
        assertEquals(194, busy.status);
        assertEquals(1, busy.failureCount);
        assertTrue(busy.nextActionMillis(System.currentTimeMillis()) > 0);

        DownloadInfo missing = newInfo("/missing.apk");
        new DownloadTask(app, missing, missing.storage).run();
        assertEquals(404, missing.status);
        // The error reaches the listener through the main looper. Only "7:404" is heard, so the
        // 503 above sent nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("7:404"), heard);

        // the read timeout is the configured one (1 s), not the connect timeout (30 s)
        DownloadStore.getInstance(app).uriFactory = bounds(1, 30, 1);
        // NO_RESPONSE accepts the connection but never answers, so only the read timeout can end
        // the call. The 10 s bound lies well above 1 s and well below 30 s, and the timeout leaves
        // status 194 like the 503 above.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        DownloadInfo silent = newInfo("/silent.apk");
        long start = System.currentTimeMillis();
        new DownloadTask(app, silent, silent.storage).run();
        assertTrue(System.currentTimeMillis() - start < 10000);
        assertEquals(194, silent.status);

        // timeouts configured as zero or less keep the default ones
        DownloadStore.getInstance(app).uriFactory = bounds(-1, -1, 1);
        server.enqueue(new MockResponse().setResponseCode(404));
        DownloadInfo gone = newInfo("/gone.apk");
        new DownloadTask(app, gone, gone.storage).run();
        assertEquals(404, gone.status);
    }

    @Test
    public void rangesResumeFromTheirBytesAndRetriesStop() throws Exception {
        DownloadInfo info = newInfo("/big.bin");
        // A resumable download of known size, split into the 3 ranges that the Bounds below asks
        // for.
        info.resumable = true;
        info.totalSize = 100;
        DownloadStore.getInstance(app).uriFactory = bounds(60, 60, 3);
        info.segments = info.planSegments();
        // Splitting 100 bytes over 3 ranges gives 33-byte ranges, so the middle one is 33–65, and
        // the last one runs on to byte 99.
        assertEquals(3, info.segments.size());
        assertEquals(33, info.segments.get(1).startPos);
        assertEquals(65, info.segments.get(1).endPos);
        assertEquals(99, info.segments.get(2).endPos);

        // a range 10–99 with 40 bytes written asks from byte 50 (the header's name, "bytes=" and "-" are hidden)
        RangeInfo range = info.segments.get(0);
        range.startPos = 10;
        range.endPos = 99;
        range.currentByte = 40;
        // pendingSegments is set by hand to the number of planned ranges, because a downloader is
        // run on its own here.
        info.pendingSegments = 3;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(503);
            }
        });
        new SegmentDownloader(app, new NetworkMonitor(app), info, info.storage, range).run();
        // takeRequest yields the earliest request, so the resume offset is already in place on the
        // first attempt.
        assertTrue(server.takeRequest().getHeaders().values("").contains("5099"));
        // a server that stays busy is asked again up to the retry limit (10), then the range waits
        assertEquals(11, server.getRequestCount());
        assertEquals(194, range.status);

        // a refused range starts the download over
        RangeInfo other = info.segments.get(2);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(416);
            }
        });
        // The middle range is the one refused. Its failure drops the whole plan and puts the
        // download back at 190 with no segments.
        new SegmentDownloader(app, new NetworkMonitor(app), info, info.storage, info.segments.get(1)).run();
        assertEquals(190, info.status);
        assertNull(info.segments);

        // a range of the old run that ends afterwards leaves the new start as it is
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(206).setBody("x".repeat(34));
            }
        });
        new SegmentDownloader(app, new NetworkMonitor(app), info, info.storage, other).run();
        assertEquals(190, info.status);
        assertNull(info.segments);
    }

    @Test
    public void aRangeRefusedAtItsSavedAddressIsAskedForAgainAtTheDownloadsOwn() throws Exception {
        // redirectUrl holds an address saved earlier, and one connection gives a single range to
        // watch.
        DownloadInfo info = newInfo("/big.bin");
        info.resumable = true;
        info.totalSize = 100;
        info.redirectUrl = server.url("/moved.bin").toString();
        DownloadStore.getInstance(app).uriFactory = bounds(60, 60, 1);
        info.segments = info.planSegments();
        info.pendingSegments = 1;
        // The saved address answers 403 and the download's own URL answers 416. The two recorded
        // paths therefore show which address was asked first and that a second request followed.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(request.getPath().equals("/moved.bin") ? 403 : 416);
            }
        });
        new SegmentDownloader(app, new NetworkMonitor(app), info, info.storage, info.segments.get(0)).run();
        assertEquals("/moved.bin", server.takeRequest().getPath());
        assertEquals("/big.bin", server.takeRequest().getPath());
    }

    @Test
    public void aWriteThatFailsOnceTheDownloadIsCancelledEndsAsCancelled() throws Exception {
        DownloadInfo info = newInfo("/big.bin");
        File file = new File(app.getCacheDir(), "big.bin");
        file.createNewFile();
        info.filePath = file.getPath();
        info.segments = info.planSegments();
        // errorCode already holds 490 before the write, so the download counts as cancelled when
        // the write fails.
        info.errorCode = 490;
        SegmentDownloader downloader = new SegmentDownloader(app, new NetworkMonitor(app), info, info.storage, info.segments.get(0));
        int[] status = new int[1];
        // a file opened for reading only: every write fails
        try (RandomAccessFile readOnly = new RandomAccessFile(file, "r")) {
            // The write runs on a daemon thread joined for at most 10 s, so a write that blocks or
            // keeps retrying can neither hang the test nor keep the JVM alive.
            Thread writer = new Thread(() -> {
                try {
                    downloader.writeChunk(readOnly, new SegmentDownloader.RequestState(info, info.segments.get(0)), new byte[4], 4);
                } catch (HttpStatusException e) {
                    // The assertion below expects this exception to carry the 490 stored on the
                    // download. status[0] stays 0 if writeChunk returns normally.
                    status[0] = e.getStatusCode();
                }
            });
            writer.setDaemon(true);
            writer.start();
            writer.join(10000);
        }
        assertEquals(490, status[0]);
    }

    @Test
    public void playlistEntriesTakeTheLocalNamesOfTheirSegments() {
        // LyricLine serves here as a playlist entry: its text is the segment's URL or name, and
        // its time is the duration.
        LyricParser parser = new LyricParser();
        // the entry's duration loses its trailing marker
        assertEquals(9.009f, parser.parseTime("9.009,"), 0f);
        List<LyricLine> entries = new ArrayList<>(Arrays.asList(new LyricLine("http://h/a.ts", 9f),
                new LyricLine("http://h/b.ts", 4f), new LyricLine("http://h/c.ts", 6f)));
        // The result is the largest duration, 9 from a.ts, not the sum of 19.
        assertEquals(9f, parser.getMaxTime(entries), 0f);
        // Matching is on the URL alone: b.ts is found although its duration here is 1, not 4.
        assertTrue(parser.containsLine(entries, new LyricLine("http://h/b.ts", 1f)));
        // items of one line name no segment and give no entry (the item marker is hidden: each character is an item)
        assertEquals(0, parser.getMaxTime(parser.parseLines("http://h/", "#EXTINF")), 0f);
        // Names are given to the entries in order, and the list is cut to their count: 3 entries
        // and 2 names leave 2. The second entry is renamed "1" and keeps its 4 s duration.
        new LyricLoader().applyTexts(entries, Arrays.asList("0", "1"));
        assertEquals(2, entries.size());
        assertEquals("1", entries.get(1).getText());
        assertEquals(4f, entries.get(1).getTime(), 0f);
    }
}
