/*
 * Reads an integer bit mask from a Bundle and, for each bit it checks, triggers work on the
 * schedulers and uploaders held by the EventReporter singleton. Each bit is tested on its own, so
 * one call can run several actions, in the order written.
 */
package app.analytics;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

import app.sampling.SampleReporter;
import app.strings.StringDecoder;
import app.task.BatchUploader;
import app.task.StatsScheduler;
import app.task.TaskScheduler;
import app.env.AppContext;

public class StartupHandler {

    public StartupHandler() {
        new ConcurrentHashMap<String, Object>();
    }

    /**
     * The Bundle must not be null. A missing key reads as 0, so no action runs. All seven helpers
     * are fetched before any bit is tested.
     */
    public void handleFlags(Bundle data) {
        final TaskScheduler worker = EventReporter.getInstance().getWorker();
        final TaskScheduler dispatcher = EventReporter.getInstance().getDispatcher();
        final BatchUploader tracker = EventReporter.getInstance().getTracker();
        final BatchUploader info = EventReporter.getInstance().getAppInfo();
        final BatchUploader settings = EventReporter.getInstance().getPreferences();
        final BatchUploader timer = EventReporter.getInstance().getTimer();
        final StatsScheduler logger = EventReporter.getInstance().getState();
        final int flags = data.getInt(StringDecoder.decode(""), 0);
        // Example: flags 2050 (2048 + 2) first sends the delayed state report with 2, then posts
        // the delayed network task to all six targets.
        if ((flags & 2) == 2) {
            logger.sendDelayed(2);
        }
        if ((flags & 4) == 4) {
            SampleReporter.report(AppContext.getContext(), EventReporter.getInstance().getConfig(), StringDecoder.decode(""));
        }
        if ((flags & 64) == 64) {
            worker.resetIfStale();
        }
        if ((flags & 1048576) == 1048576) {
            SampleReporter.report(AppContext.getContext(), EventReporter.getInstance().getConfig(), StringDecoder.decode(""));
        }
        if ((flags & 2097152) == 2097152) {
            SampleReporter.report(AppContext.getContext(), EventReporter.getInstance().getConfig(), StringDecoder.decode(""));
        }
        // Every target gets the same 500 ms delay. On the two TaskScheduler queues,
        // postDelayedTask drops any earlier pending request, so repeats within the window collapse
        // to one.
        if ((flags & 2048) == 2048) {
            worker.postDelayedTask(StringDecoder.decode(""), 500);
            dispatcher.postDelayedTask(StringDecoder.decode(""), 500);
            tracker.postDelayedTask(StringDecoder.decode(""), 500);
            info.postDelayedTask(StringDecoder.decode(""), 500);
            settings.postDelayedTask(StringDecoder.decode(""), 500);
            timer.postDelayedTask(StringDecoder.decode(""), 500);
        }
    }
}
