/*
 * Keeps a fixed-size history of activity lifecycle events and a weak handle on the last created
 * activity, and writes that history into a crash report. The constructor registers for lifecycle
 * callbacks, each callback except save-instance-state appends a line through appendLog, and
 * collect passes the buffer to dumpLogs. The buffer, its index and the activity handle are static,
 * so all instances share them, and buffer access is serialized on logLock.
 */
package app.crash.collect;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;
import app.strings.StringDecoder;

public class ActivityTracker extends CrashStrategy implements Application.ActivityLifecycleCallbacks {

    /**
     * Only onActivityCreated sets this, so it is the last created activity, not necessarily the
     * visible one; it is weak so a destroyed activity can still be collected.
     */
    public static WeakReference<Activity> currentActivity;
    public static final String activityLogKey = StringDecoder.decode("");

    public Application application;

    public static final Object logLock = new Object();
    /**
     * appendLog and dumpLogs both treat this as the length of logEntries, so the two must stay
     * equal.
     */
    public static int maxLogEntries = 50;
    public static String[] logEntries = new String[maxLogEntries];
    public static int logIndex = 0;

    public ActivityTracker(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    // ring buffer: overwrites the oldest entry once full
    public static void appendLog(String target, final String msg) {
        String logMessage = target + StringDecoder.decode("") + msg;

        synchronized (logLock) {
            // The index wraps only on the next append: after exactly 50 appends logIndex is 50 and
            // dumpLogs reads slots 0 to 49, and after 51 slot 0 holds the newest line with
            // logIndex at 1.
            if (logIndex >= maxLogEntries) {
                logIndex = 0;
            }
            logEntries[logIndex] = logMessage;
            logIndex++;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        appendLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
        currentActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
        // Clears only when the destroyed activity is the tracked one, so destroying an older
        // activity keeps the reference to a newer one.
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity.clear();
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
    }

    @Override
    public void finish() {
        // Reads the static field once, so a concurrent clear cannot null it between the check and
        // the get; a collected activity is left alone.
        WeakReference<Activity> reference = currentActivity;
        if (reference != null) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
                currentActivity = null;
            }
        }
    }

    public final void dumpLogs(CrashReport2 report) {
    
        synchronized (logLock) {
            StringBuilder builder = new StringBuilder();
            try {
                // Unwritten slots are null and skipped, so before the first wrap only written
                // lines appear, numbered from 0.
                int length = 0;
                // oldest entries first: from logIndex to the end, then from the start
                for (int i = logIndex; i < maxLogEntries; i++) {
                    if (logEntries[i] != null) {
                        builder.append(length);
                        builder.append(StringDecoder.decode(""));
                        builder.append(logEntries[i]);
                        builder.append(StringDecoder.decode(""));
                        length++;
                    }

                }

                for (int i = 0; i < logIndex; i++) {
                    if (logEntries[i] != null) {
                        builder.append(length);
                        builder.append(StringDecoder.decode(""));
                        builder.append(logEntries[i]);
                        builder.append(StringDecoder.decode(""));
                        length++;
                    }

                }
            } catch (Throwable th) {
            }
            // Runs even if building stopped part way, so the report gets the lines appended before
            // the error.
            report.getMemoryStore().putValue(activityLogKey, builder.toString());
        }
    }

    @Override
    public void collect(CrashReport2 r, Thread t, Throwable th) {
        dumpLogs(r);
    }
}
