/*
 * Checks for a decoded subdirectory under the app's external cache directory and, when it exists,
 * first makes a reflective static call and then copies each file in it into the report's file
 * store. Files get a decoded prefix added to their names when they lack it, and a filter strategy
 * is set to REPORT after each successful copy.
 */
package app.crash.collect;

import android.content.Context;

import app.strings.StringDecoder;
import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;

import java.io.File;
import java.lang.reflect.Method;

/**
 * description: 自定义收集器
 */
public class CacheFileReporter extends CrashStrategy{
    public final Context context;

    public CacheFileReporter(Context context) {
        this.context = context;
    }


    /**
     * Finds the class and its public static method taking one String by decoded names and invokes
     * it with res; any Exception from lookup or invocation is swallowed, so a missing class or
     * method simply does nothing.
     */
    public final void callStaticMethod(String res) {
        try {
            Class<?> clz;
            clz = Class.forName(StringDecoder.decode(""));
            Method method = clz.getMethod(StringDecoder.decode(""), String.class);
            method.setAccessible(true);
            method.invoke(null, res);
        } catch (Exception ignored) {}
    }

    @Override
    public void collect(CrashReport2 reporter, Thread thread, Throwable error) {
        File cacheFileDir = new File(context.getExternalCacheDir().getPath() + StringDecoder.decode(""));
        if (!cacheFileDir.exists()) {
            return;
        } else {
            callStaticMethod(StringDecoder.decode(""));
        }

        File[] cacheFiles = cacheFileDir.listFiles();
        // listFiles returns null on an I/O error or when the path is not a directory, so nothing
        // is copied.
        if (cacheFiles == null) {
            return;
        }
        for (File cacheFile : cacheFiles) {
            try {
                String fileName = cacheFile.getName();
                // The prefix is added only when absent, so a name that already carries it is not
                // doubled.
                if (!fileName.startsWith(StringDecoder.decode(""))) {
                    fileName = StringDecoder.decode("") + fileName;
                }
                reporter.getFileStore().putByCopy(fileName, cacheFile);
                // Set only after a copy succeeds; if every copy throws, the strategy is never set.
                reporter.setFilterStrategy(StringDecoder.decode(""), CrashReport2.FilterStrategy.REPORT);
            } catch (Throwable ignore) {
            }
        }
    }
}
