package app.download.task;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What the engine asks of the system: the active network, the time, the download notifications.
 */
public class NetworkMonitor {
    public final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    // The network a download of the given allowed types would use; DownloadInfo.getState judges the type.
    public NetworkInfo getActiveNetwork(int networkType) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public void cancelNotification(long id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) id);
        }
    }
}
