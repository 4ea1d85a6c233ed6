package app.download.task;

import android.content.Context;
import android.content.Intent;

import app.callback.Callback2;

/**
 * The engine's reporter (DownloadStore.getObserver): each report goes out as a broadcast in the app's package, which
 * the store's ActionReceiver hands to the store's TaskListeners.
 */
public class DownloadCache implements ReportListener {
    public final Context context;

    public DownloadCache(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(Callback2 callback) {
        send(ActionReceiver.EVENT_STARTED, callback);
    }

    // SyncScheduler reports a running download whose row went away: it is cancelled.
    @Override
    public void onProgress(long id) {
        Callback2 callback = new Callback2();
        callback.id = id;
        callback.status = 490;
        send(ActionReceiver.EVENT_CANCELLED, callback);
    }

    @Override
    public void onEvent(String event, Callback2 callback) {
        send(event, callback);
    }

    @Override
    public void onError(Callback2 callback) {
        send(ActionReceiver.EVENT_FAILED, callback);
    }

    public final void send(String event, Callback2 callback) {
        Intent intent = new Intent(ActionReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(ActionReceiver.EXTRA_EVENT, event);
        intent.putExtra(ActionReceiver.EXTRA_TASK, callback);
        context.sendBroadcast(intent);
    }
}
