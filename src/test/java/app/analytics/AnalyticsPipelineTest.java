/*
 * Robolectric tests of the analytics path from events to sinks and storage. setUp initializes the
 * app context and the MMKV store and records the user's agreement before each test. The tests
 * cover the launch and screen-stay events the sink logs, the offline queue moving to a disk file,
 * event counters saved and then reported, and tag results saved to the tag store. sent reads what
 * the sink logged by filtering its log lines for an event id.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import analytics.tracking.EventCounterStore;
import app.analytics2.AnalyticsKt;
import app.bootstrap2.EventSinkFactory;
import app.env.AppContext;
import app.splash.PreferenceStore;
import app.storage2.MmkvStore;
import app.storage.util.ListFileCache;
import app.storage.util.SettingsStore;
import app.strings.StringDecoder;
import app.task.NullTask;
import monitor.SinkEvent;
import proto.event.model.EventRecord;
import sdk.profile.remote.api.TagResult;
import sdk.profile.tag.TagStore;
import sdk.profile.tag.work.TagUploadTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsPipelineTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 7, "", false, app.getPackageName(), 0, "test");
        MmkvStore.companion.initStore(app);
        PreferenceStore.INSTANCE.setAgreed(true);
    }

    /** What the analytics channels sent: the log lines of the event sink. */
    private static List<String> sent(int eventId) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSink")) {
            // The id is matched with a space on each side, so an id of 11 does not match inside
            // 110.
            if (item.msg.contains(" " + eventId + " ")) lines.add(item.msg);
        }
        return lines;
    }

    private static int count(List<EventRecord> records, int eventId) {
        int n = 0;
        for (EventRecord record : records) {
            // EN is the record's event id, as set by setEN in record.
            if (record.EN == eventId) n++;
        }
        return n;
    }

    private static EventRecord record(int eventId, long time) {
        EventRecord record = new EventRecord();
        record.setEN(eventId);
        record.setET(time);
        return record;
    }

    @Test
    public void theStartTracksScreenStaysAndTheFacadeSendsOnTheSink() {
        EventSinkFactory.register(app, SinkEvent.class);   // as AppEntry does at the start
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Setting up one activity produces exactly one launch event.
        assertEquals(1, sent(84019829).size());   // launch
        AnalyticsKt.logPurchaseEvent("wallet_show", null, null, null, null, null, null, null, null, null, null, 2046, null);
        assertEquals(1, sent(67240565).size());

        // Two seconds of main-looper time pass before pause and stop, so the logged stay has to be
        // at least 2000 ms and stay under 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.pause().stop();
        List<String> stays = sent(84040821);
        assertEquals(1, stays.size());
        // The duration is cut from the log line after DURATION_KEY= up to the closing brace, so a
        // line ending in =2003} gives 2003.
        String stay = stays.get(0).split(EventSinkFactory.Channel.DURATION_KEY + "=")[1];
        long millis = Long.parseLong(stay.substring(0, stay.indexOf('}')));
        assertTrue(stay, millis >= 2000 && millis < 2100);

        // Draining the reporter's worker looper lets its start run before isStarted is checked.
        shadowOf(EventReporter.getInstance().getWorker().handler.getLooper()).idle();
        assertTrue(EventReporter.getInstance().isStarted());
    }

    @Test
    public void offlineTheQueueGoesToDiskAndAFailedBatchUploadKeepsEveryItem() throws Exception {
        NullTask queue = NullTask.createInstance();
        ShadowLooper looper = shadowOf(queue.handler.getLooper());
        // 150 records with event id 11 and times 0 to 149.
        for (int i = 0; i < 150; i++) queue.pendingItems.add(record(11, i));

        // the network check asks for a hidden service, so the upload never finds the device online
        queue.postDelayedTask("", 500);
        // 1500 ms of looper time runs the task posted with a 500 ms delay; with no network, the
        // pending items must leave memory.
        looper.idleFor(Duration.ofMillis(1500));
        assertTrue(queue.pendingItems.isEmpty());

        // memory and disk go out in batches of 100; the first one tried fails at the hidden upload address
        for (int i = 0; i < 60; i++) queue.pendingItems.add(record(11, 150 + i));
        queue.post(() -> queue.batchPendingItems(new Bundle()));
        looper.idle();
        // Waits until no upload is running and no batches or results remain, for at most 500
        // rounds of 200 ms of looper time plus a short real sleep, since the upload runs off the
        // looper.
        for (int i = 0; i < 500 && (queue.uploading.get() || queue.batches.size() > 0 || !queue.resultItems.isEmpty()); i++) {
            looper.idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        assertTrue(queue.pendingItems.isEmpty());
        // All 150 earlier and 60 new records, 210 in all, end up in the disk file although an
        // upload batch was tried.
        assertEquals(210, count(ListFileCache.readEntries(queue.getPath()), 11));
    }

    @Test
    public void countersAreWrittenAfterThreeSecondsOrAtTheTenthChangeThenReportedAndCleared() throws Exception {
        HandlerThread thread = new HandlerThread("counters");
        thread.start();
        ShadowLooper looper = shadowOf(thread.getLooper());
        // The store is static, so its flag and counters are reset before init.
        EventCounterStore.initialized = false;
        EventCounterStore.COUNTERS.clear();
        EventCounterStore.init(app, thread.getLooper());
        // Each event name is stored under this decoded prefix, and the assertions look the
        // counters up by it.
        String prefix = StringDecoder.decode("99539F9A7126C2C4BAB913B4FC577EE5BA9A");

        // Three a events and one b: a's counter reads 3 in memory at once, but the file is written
        // only after three seconds.
        for (String name : new String[]{"a", "a", "a", "b"}) EventCounterStore.recordEvent(name);
        looper.idle();
        assertEquals("3", EventCounterStore.COUNTERS.getProperty(prefix + "a"));
        assertFalse(app.getFileStreamPath(EventCounterStore.COUNTER_FILE).exists());
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals("3", saved().getProperty(prefix + "a"));

        // Nine changes leave c unsaved; the tenth writes the file, with a saved count of 10.
        for (int i = 0; i < 9; i++) EventCounterStore.recordEvent("c");
        looper.idle();
        assertEquals(null, saved().getProperty(prefix + "c"));
        EventCounterStore.recordEvent("c");
        looper.idle();
        assertEquals("10", saved().getProperty(prefix + "c"));

        long before = System.currentTimeMillis();
        // After the flush delay each of the three counters is reported once, memory and file are
        // emptied, and the last-report time saved is no earlier than before.
        EventCounterStore.scheduleFlush();
        looper.idleFor(Duration.ofSeconds(3));
        List<String> reports = sent(67297397);   // a, b and c, each once with its count
        assertEquals(3, reports.size());
        assertTrue(reports.toString().contains("F72FAA154F7014AAC69B=10"));
        assertTrue(EventCounterStore.COUNTERS.isEmpty());
        assertTrue(saved().isEmpty());
        assertTrue(SettingsStore.getLongPrefAlt() >= before);
        thread.quit();
    }

    private Properties saved() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = app.openFileInput(EventCounterStore.COUNTER_FILE)) {
            properties.load(in);
        }
        return properties;
    }

    @Test
    public void tagsComeBackToTheAdsFromTheStoreWhileTheirFetchStopsAtTheHiddenServer() {
        // The fetch stops at the empty server address, so upload returns false.
        assertFalse(new TagUploadTask(null).upload());

        TagResult result = new TagResult();
        result.tags = Collections.singletonMap("segment", "b");
        result.version = 2;
        // saveResult stores each tag, so TagStore then reads segment as b.
        new TagUploadTask(null).saveResult(app, result);
        assertEquals("b", TagStore.getPref("segment", ""));
    }
}
