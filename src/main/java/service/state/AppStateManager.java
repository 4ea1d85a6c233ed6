package service.state;

import android.os.Bundle;
import android.util.SparseIntArray;

import app.analytics.EventReporter;

/**
 * The app's foreground state for the analytics pipeline: started-activity counts per process, and state flags
 * handed to the pipeline (EventReporter.dispatchCode, whose StartupHandler acts on them).
 */
public final class AppStateManager {
    public static final AppStateManager instance = new AppStateManager();

    public final SparseIntArray startedCounts = new SparseIntArray();

    public static AppStateManager getInstance() {
        return instance;
    }

    /** Stores a process's count of started activities and answers the count of all processes. */
    public synchronized int addCounter(int pid, int count) {
        startedCounts.put(pid, count);
        int total = 0;
        for (int i = 0; i < startedCounts.size(); i++) {
            total += startedCounts.valueAt(i);
        }
        return total;
    }

    public void sendState(int flags) {
        EventReporter.getInstance().dispatchCode(flags);
    }

    public void forwardBundle(Bundle bundle) {
        EventReporter.getInstance().dispatchBundle(bundle);
    }

    /** The app came to the front: the pending end of the session is called off. */
    public void flush() {
        EventReporter.getInstance().flush();
    }

    /** The app went to the back: the session ends unless it comes back within the pipeline's wait. */
    public void pause() {
        EventReporter.getInstance().sendFlush();
    }
}
