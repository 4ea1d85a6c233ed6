/*
 * Turns the current set of downloads into notifications and stops the host service when none of
 * them is running. update goes through every task. Status 192 counts as running and gets an
 * ongoing progress notification when visibility is 0 or 1. Status 200 with visibility 1 gets a
 * completed notification, and every other task has its notification cancelled. Each notification's
 * id is the download id cast to int, the same cast NetworkMonitor.cancelNotification uses, so
 * posting and cancelling reach the same entry. The service can be swapped through setService, and
 * while it is null nothing is stopped.
 */
package app.download.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.collection.LongSparseArray;
import androidx.core.app.NotificationCompat;

/**
 * The downloads' notifications: progress while a visible download runs, a completed one for a finished download that
 * asked for it (visibility 1, handed over once by SyncScheduler); the service stops when no download runs.
 */
public class SignRelationApi {
    /**
     * Used both as the channel id and as its visible name. The channel is created at low
     * importance the first time a notification needs it.
     */
    public static final String CHANNEL = "downloads";

    public Service service;
    public final NetworkMonitor monitor;
    public final DownloadStore.NotificationConfig config;

    public SignRelationApi(Service service, NetworkMonitor monitor, DownloadStore.NotificationConfig config) {
        this.service = service;
        this.monitor = monitor;
        this.config = config;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void update(LongSparseArray<DownloadInfo> tasks) {
        // Only status 192 sets this flag, whatever the visibility, so a hidden running download
        // still keeps the service alive.
        boolean running = false;
        for (int i = 0; i < tasks.size(); i++) {
            DownloadInfo task = tasks.valueAt(i);
            if (task.status == 192) {
                running = true;
                if (task.visibility == 0 || task.visibility == 1) {
                    notify(task, android.R.drawable.stat_sys_download, true);
                }
            } else if (task.status == 200 && task.visibility == 1) {
                notify(task, android.R.drawable.stat_sys_download_done, false);
            } else {
                monitor.cancelNotification(task.id);
            }
        }
        // An empty task set also reaches this point. The service then drops its foreground
        // notification and stops.
        if (!running && service != null) {
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    public void remove(long id) {
        monitor.cancelNotification(id);
    }

    public final void notify(DownloadInfo task, int icon, boolean ongoing) {
        NotificationManager manager = (NotificationManager) monitor.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // On Android O and later, a notification sent to a channel that does not exist is not
        // shown, so the channel is created before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        long total = task.getShownTotal();
        long done = task.getShownCurrent();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(monitor.context, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(task.title)
                .setOngoing(ongoing);
        if (ongoing) {
            // With total 2000 and done 500, the bar shows 25. A total of zero or less shows an
            // indeterminate bar. The product done*100 is computed as a long, so large byte counts
            // do not overflow int before the division.
            builder.setProgress(100, total > 0 ? (int) (done * 100 / total) : 0, total <= 0);
        }
        Notification notification = builder.build();
        manager.notify((int) task.id, notification);
    }
}
