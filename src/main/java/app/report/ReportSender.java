package app.report;

import android.os.Bundle;

import analytics.tracking.EventReporter;
import app.task.StatsScheduler;

/** Sends a state report of StatsScheduler as one of the pipeline's own code reports. */
public class ReportSender {
    public void send(Bundle data, StatsScheduler scheduler) {
        EventReporter.reportCodeWithBundle(scheduler.getType(), data);
    }
}
