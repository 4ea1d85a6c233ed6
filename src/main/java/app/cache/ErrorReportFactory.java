package app.cache;

import android.content.Context;

public class ErrorReportFactory {

    /** A new report: its own session directory, and the file it is serialized to when handed on. */
    public static CacheStore buildCrashReport(Context context, Throwable throwable) {
        return new CacheStore(CacheDirs.createSessionDir(context), CacheDirs.newTimestampedFile(context), throwable);
    }
}
