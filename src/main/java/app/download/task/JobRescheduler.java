package app.download.task;

import android.content.Context;

/**
 * Schedules the engine's wake-up job again (after ForegroundScanService raised the failure limit).
 */
public class JobRescheduler {
    public static final JobRescheduler instance = new JobRescheduler();

    public static JobRescheduler getInstance() {
        return instance;
    }

    public void reschedule(Context context) {
        DownloadStore.getInstance(context).scheduleJob(context, false, 0);
    }
}
