package app.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.crashrecovery.service.CrashRecoveryService;

import app.config.AppConfig;
import app.enummap.IoCloser;

/**
 * Hands crash files left by earlier runs (native crashes in the report directory) to the upload service.
 */
public class RecoveryScheduler {
    public final Context context;
    public final AppConfig config;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long lastRecoveryTime;

    public final Runnable evaluation = new Runnable() {
        @Override
        public void run() {
            evaluate();
        }
    };

    public RecoveryScheduler(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
    }

    public void scheduleEvaluation(long delayMillis) {
        handler.removeCallbacks(evaluation);
        handler.postDelayed(evaluation, delayMillis);
    }

    /** Starts the upload service when reports wait and it was not started for them in the last minute. */
    public void evaluate() {
        if (ReportFiles.listReports(context).isEmpty() || System.currentTimeMillis() - lastRecoveryTime < 60000L) {
            return;
        }
        Intent intent = new Intent(context, CrashRecoveryService.class);
        CrashHandler.putReportExtra(intent, IoCloser.ReportType.NATIVE, null, config);
        context.startService(intent);
        updateLastRecoveryTime();
    }

    public void updateLastRecoveryTime() {
        lastRecoveryTime = System.currentTimeMillis();
    }
}
