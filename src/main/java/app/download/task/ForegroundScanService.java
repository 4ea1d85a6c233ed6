/*
 * Runs download syncing as a sticky foreground Android service. Each start reads two optional
 * intent extras. One is a force flag. The other is a number that may raise the stored `bottom`
 * bound and trigger `JobRescheduler`. The service then promotes itself to the foreground, either
 * with the notification held by `DownloadStore` or, on Android O and later, with a minimal
 * fallback notification. Finally it hands itself to the shared `SyncScheduler` to schedule a sync.
 * Destroying the service registers it with that scheduler again and stops it.
 */
package app.download.task;

import static app.strings.StringDecoder.decode;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class ForegroundScanService extends Service {
    static {
        decode("");
    }

    public ForegroundScanService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same order as `onStartCommand`: the scheduler is given this instance first, then told to
        // act.
        SyncScheduler.getInstance(this).setService(this);
        SyncScheduler.getInstance(this).stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stays false when the system restarts the sticky service with a null intent.
        boolean force = false;
        // Any exception from reading extras or rescheduling is swallowed, so the service still
        // reaches its foreground and scheduling steps.
        try{
            if(intent != null) {
                force = intent.getBooleanExtra(decode(""), false);
                int port = intent.getIntExtra(decode(""), 0);
                Bounds scheduler = DownloadStore.getInstance(this).getUriFactory();
                if(scheduler != null && port > 0) {
                    // The bound only grows. With `bottom` 5, a value of 8 sets it to 8 and
                    // reschedules jobs, while 3 (or the default 0) changes nothing.
                    if(port > scheduler.bottom) {
                        scheduler.bottom = port;
                        JobRescheduler.getInstance().reschedule(this);
                    }
                }
            }
        } catch (Exception e) {
            // Ignore this
        }

        DownloadStore.NotificationConfig notification = DownloadStore.getInstance(this).getStatus();
        // The stored notification is used only when its `code` is not -1 and a notification
        // exists. Otherwise a fallback is built on O and later, and older versions skip the
        // foreground call entirely.
        if(notification != null && notification.code != -1 && notification.notification != null) {
            try {
                startForeground(notification.code, notification.notification);
            } catch (Exception ignored) {}
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = ensureNotificationChannel();
            // O and later require a channel for every notification, so the channel is created or
            // reused before building this one.
            startForeground(1000000, new Notification.Builder(this, channelId)
                    .setCategory(decode("")).build());
        }

        SyncScheduler.getInstance(this).setService(this);
        SyncScheduler.getInstance(this).scheduleSync(force);
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return START_STICKY;
    }

    /**
     * Ensures the service's notification channel exists.
     *
     * @return The id of the channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @NonNull
    public final synchronized String ensureNotificationChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(decode(""));

        String id = decode("");
        String channelName = decode("");
        int importance = NotificationManager.IMPORTANCE_LOW;

        // Low importance keeps the ongoing notification quiet.
        NotificationChannel mChannel = new NotificationChannel(id, channelName, importance);

        // Adds the channel if this is the first time the service has run on this device.


        if(mNotificationManager != null) {
            // Creating a channel whose id already exists does not add a duplicate, so this is
            // called on every fallback start.
            mNotificationManager.createNotificationChannel(mChannel);
        }

        return id;
    }
}
