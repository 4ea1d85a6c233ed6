/*
 * Static entry points that forward to CrashHandler: wrapping the default handler, installing it
 * with an AppConfig, reporting a caught throwable and checking the process name.
 */
package app.crash.sdk;

import android.app.Application;
import android.os.Build;

import org.hera.crash.ndk.ANRCapture;

import app.cache.CrashHandler;
import app.config.AppConfig;

public final class CrashSdk {

    public static void wrapDefaultHandler() {
        CrashHandler.wrapDefaultHandler();
    }

    public static void getConfig(Application application, ReportUtils config) {
        CrashHandler.installIfCurrentProcess(new AppConfig(application, config));
        // Native ANR capture starts only on API 23 and below, after the handler is installed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            ANRCapture.nativeInit();
        }
    }

    public static void reportCaught(Throwable th) {
        CrashHandler.reportCaught(th);
    }

    public static boolean isCurrentProcess(String name) {
        return CrashHandler.isCurrentProcess(name);
    }
}
