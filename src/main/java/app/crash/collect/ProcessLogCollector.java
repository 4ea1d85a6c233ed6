/*
 * Crash collector that asks the ActivityManager for the running app processes. It writes one text
 * line per process into a file that the report's file store hands out, named after this process's
 * pid.
 */
package app.crash.collect;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileWriter;
import java.util.List;

import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;

/**
 * Writes the app's running processes (name, pid, importance) into a file of the report.
 */
public class ProcessLogCollector extends CrashStrategy {
    public static final String FILE_PREFIX = "processes_";

    public final Context context;

    public ProcessLogCollector(Context context) {
        this.context = context;
    }

    /**
     * Lets callers recognise by name the files this collector writes; a null name gives false.
     */
    public static boolean hasPrefix(String name) {
        return name != null && name.startsWith(FILE_PREFIX);
    }

    @Override
    public void collect(CrashReport2 report, Thread thread, Throwable throwable) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // When no processes are listed, no file is created.
        if (processes == null || processes.isEmpty()) {
            return;
        }
        // Pid 1234, for example, writes to the file named processes_1234. The writer is closed by
        // try-with-resources, and any error silently drops the content.
        try (FileWriter writer = new FileWriter(report.getFileStore().putByFile(FILE_PREFIX + android.os.Process.myPid()))) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Fields are separated by spaces, for example "app:remote 1234 100" for a process
                // with importance 100.
                writer.write(info.processName + ' ' + info.pid + ' ' + info.importance + '\n');
            }
        } catch (Throwable ignored) {
        }
    }
}
