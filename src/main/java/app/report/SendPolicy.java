package app.report;

/** How StatsScheduler's state reports are sent; carried with each report in a ReportParcel. */
public interface SendPolicy {
}
