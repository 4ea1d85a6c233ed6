package app.download.task;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The wake-up jobs DownloadStore.scheduleJob and SyncScheduler schedule: each runs one sync of the download rows.
 */
public class DownloadJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        SyncScheduler.getInstance(this).scheduleSync(true);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
