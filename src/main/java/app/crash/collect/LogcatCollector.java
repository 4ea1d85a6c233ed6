/*
 * Crash collector that dumps recent system log lines into the report's in-memory store under the
 * logcat section.
 */
package app.crash.collect;

import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;

/**
 * Puts the last lines of the system log into the report.
 */
public class LogcatCollector extends CrashStrategy {
    public static final String SECTION = "logcat";

    @Override
    public void collect(CrashReport2 report, Thread thread, Throwable throwable) {
        try {
            // -d dumps and exits, -t 500 keeps only the last 500 lines, and threadtime adds time,
            // pid and tid.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime", "-t", "500"});
            try {
                report.getMemoryStore().putFile(SECTION, process.getInputStream());
            } finally {
                // The process is destroyed even if copying fails; any failure only leaves the
                // section out.
                process.destroy();
            }
        } catch (Throwable ignored) {
        }
    }
}
