/*
 * Reports each uncaught throwable through CrashSdk and then hands the same thread and throwable to
 * the wrapped handler.
 */
package app.crash;

import androidx.annotation.NonNull;

import app.crash.sdk.CrashSdk;

/**
 * 异常上报处理器，捕获未处理的异常时先上报，再交给原处理器。
 */
public class LoggingExceptionHandler implements SafeExceptionHandler {
    public final Thread.UncaughtExceptionHandler delegate;

    public LoggingExceptionHandler(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        CrashSdk.reportCaught(e);
        // Delegation is unconditional, so the delegate given to the constructor must be non-null.
        delegate.uncaughtException(t, e);
    }
}
