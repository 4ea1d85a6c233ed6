/*
 * Schedules a tag job in one of two ways, chosen by the delay. Delays under 15 minutes (900000 ms)
 * are posted to a Handler on WorkerExecutor's handler thread, and each such call first drops every
 * pending message, so only the latest short-delay job remains. Longer delays become a named
 * one-time WorkManager request that needs a network connection and uses linear 10 s backoff.
 * Failures on the WorkManager path are logged to StatsLogger instead of thrown.
 */
package sdk.profile.tag.work;

import android.os.Bundle;
import android.os.Handler;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.adoto.xut.core.AdotoUserTagWorker;

import app.env.AppContext;
import app.threading.pool.WorkerExecutor;
import sdk.profile.remote.stats.StatsLogger;
import app.strings.StringDecoder;

public class TagWorkScheduler {

    /**
     * Shared by every schedule call, so the removeCallbacksAndMessages(null) below clears
     * everything pending on this handler.
     */
    public static Handler handler = new Handler(WorkerExecutor.getHandlerThread().getLooper());

    public static void schedule(Data data, long delay) {

        // Example: 10 minutes (600000 ms) takes the Handler path, while exactly 15 minutes (900000
        // ms) or more goes to WorkManager.
        if (delay < 15 * 60 * 1000) {
            handler.removeCallbacksAndMessages(null);
            //小于15分钟的定时任务改用handler消息处理

            handler.postDelayed(new AdotoUserTagWorker.DelayedTask(StringDecoder.decode(""), data), delay);
        } else {
            Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresCharging(false)
                .setRequiresStorageNotLow(false)
                .build();
             try {
                // Cancelling first lets the new request replace a pending one under the same name,
                // instead of being dropped by KEEP.
                WorkManager.getInstance(AppContext.getContext()).cancelUniqueWork(StringDecoder.decode(""));

                OneTimeWorkRequest task = new OneTimeWorkRequest.Builder(AdotoUserTagWorker.class)
                    .setInputData(data)
                    .setConstraints(constraints)
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                    .build();

                WorkManager.getInstance(AppContext.getContext()).enqueueUniqueWork(StringDecoder.decode(""), ExistingWorkPolicy.KEEP, task);
            } catch (Exception e) {
                Bundle params = new Bundle();
                params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                params.putString(StringDecoder.decode(""), e.getMessage());
                StatsLogger.log(84037493, params, false);
            }
        }
    }
}
