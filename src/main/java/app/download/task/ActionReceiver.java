/*
 * Broadcast receiver that reads a serialized Callback2 and an event name from each report intent.
 * It copies the DownloadStore's global listeners plus those registered under the task's id, then
 * calls the matching TaskListener method on each one outside the store's lock.
 */
package app.download.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import app.callback.Callback2;

/**
 * Receives the engine's reports (DownloadCache) for DownloadStore and calls the listeners it holds: those added for
 * every download and those registered for the download's id.
 */
public class ActionReceiver extends BroadcastReceiver {
    public static final String ACTION = "app.download.task.REPORT";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_TASK = "task";

    public static final String EVENT_STARTED = "started";
    public static final String EVENT_PROGRESS = "progress";
    public static final String EVENT_SUCCESS = "success";
    public static final String EVENT_PAUSED = "paused";
    public static final String EVENT_FAILED = "failed";
    public static final String EVENT_CANCELLED = "cancelled";

    /**
     * The filter matches only the action; DownloadCache limits delivery by setting the app's
     * package on each intent.
     */
    public IntentFilter createFilter() {
        return new IntentFilter(ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Callback2 task = (Callback2) intent.getSerializableExtra(EXTRA_TASK);
        String event = intent.getStringExtra(EXTRA_EVENT);
        // Intents missing either extra are dropped.
        if (task == null || event == null) {
            return;
        }
        DownloadStore store = DownloadStore.getInstance(context);
        List<TaskListener> listeners;
        // The copy is taken under the store's lock, so listeners added or removed concurrently do
        // not disturb the loop. Callbacks run after the lock is released, so a listener may call
        // back into the store.
        synchronized (store) {
            listeners = new ArrayList<>(store.getPendingRequests());
            // A download with no listeners of its own gets only the global ones.
            List<TaskListener> forTask = store.getRequestMap().get(task.id);
            if (forTask != null) {
                listeners.addAll(forTask);
            }
        }
        for (TaskListener listener : listeners) {
            dispatch(listener, event, task);
        }
    }

    // The callbacks DownloadService forwards: onStarted the path, onFinished the bytes, onRemoved the finished file,
    // onAdded the status (a failure's code).
    public final void dispatch(TaskListener listener, String event, Callback2 task) {
        switch (event) {
            case EVENT_STARTED:
                listener.onStarted(task);
                break;
            case EVENT_PROGRESS:
                listener.onFinished(task);
                break;
            case EVENT_SUCCESS:
                listener.onRemoved(task);
                break;
            case EVENT_PAUSED:
                listener.onPaused(task);
                break;
            case EVENT_FAILED:
                listener.onAdded(task);
                break;
            case EVENT_CANCELLED:
                // A cancel passes only the id, which together with the status is all that
                // DownloadCache.onProgress fills in.
                listener.cancelById(task.id);
                break;
            // Unknown event names are ignored.
            default:
                break;
        }
    }
}
