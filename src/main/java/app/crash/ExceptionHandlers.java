/*
 * Builds layered uncaught-exception handlers around an existing handler. wrapIfEnabled always adds
 * the logging layer and, only in debug config, puts the reporting layer outside it, so the
 * reporting policy runs first. Both layers implement SafeExceptionHandler, so passing an already
 * wrapped handler back in returns it unchanged instead of nesting another layer.
 */
package app.crash;

import app.config.AppConfig;
import app.validation.Validator;

/**
 * 异常处理器工厂，用于包装默认的异常处理器。
 */
public class ExceptionHandlers {
    public static Thread.UncaughtExceptionHandler wrapWithLogging(Thread.UncaughtExceptionHandler defaultHandler) {
        // A handler that is already a logging wrapper is returned as is, so calling this twice
        // leaves one layer.
        if (defaultHandler instanceof LoggingExceptionHandler) {
            return defaultHandler;
        }
        return new LoggingExceptionHandler(defaultHandler);
    }

    public static Thread.UncaughtExceptionHandler wrapWithReporting(Thread.UncaughtExceptionHandler defaultHandler, Validator filter) {
        if (defaultHandler instanceof ReportingExceptionHandler) {
            return defaultHandler;
        }
        return new ReportingExceptionHandler(defaultHandler, filter);
    }

    public static Thread.UncaughtExceptionHandler wrapIfEnabled(
            Thread.UncaughtExceptionHandler h,
            AppConfig cfg
    ) {
        // Any handler produced here implements SafeExceptionHandler, so re-wrapping the result of
        // an earlier call is a no-op.
        if (h instanceof SafeExceptionHandler) {
            return h;
        }

        h = wrapWithLogging(h);

        if (!cfg.isDebug()) {
            return h;
        }

        // The config properties act as the Validator that decides which crashes the reporting
        // layer accepts.
        return wrapWithReporting(h, cfg.getProperties());
    }
}
