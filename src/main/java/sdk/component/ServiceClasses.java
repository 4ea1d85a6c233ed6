package sdk.component;

import app.download.task.DownloadAlarmReceiver;
import app.download.task.DownloadJobService;
import app.download.task.ForegroundScanService;

/**
 * The download engine's manifest components, as DownloadStore, DownloadProvider and SyncScheduler start them.
 */
public class ServiceClasses {

    public static Class<?> getDownloadServiceClass() {
        return ForegroundScanService.class;
    }

    public static Class<?> getJobServiceClass() {
        return DownloadJobService.class;
    }

    public static Class<?> receiverClass() {
        return DownloadAlarmReceiver.class;
    }
}
