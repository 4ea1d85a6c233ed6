package app.download.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The retry alarm SyncScheduler sets below API 21: it restarts the download service while downloads are active.
 */
public class DownloadAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadStore.getInstance(context).startSyncService(true, false);
    }
}
