/*
 * Decides per crash whether to end the process or fall back to the default handler.
 * uncaughtException builds a CrashReport2 snapshot of the throwable and its cause chain, then asks
 * the Validator policy to accept it. On accept it logs a warning, reports the throwable through
 * CrashHandler and exits with status 0, so the default handler is not reached. Otherwise it logs
 * at verbose level and delegates to the default handler.
 */
package app.crash;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.cache.CrashHandler;
import app.validation.StringListSource;
import app.validation.Validator;
import app.strings.StringDecoder;

/**
 * 异常处理器：策略接受该异常时记录并上报，然后退出应用；否则交给原处理器。
 */
public class ReportingExceptionHandler implements SafeExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final Validator policy;

    public ReportingExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler, Validator policy) {
        this.defaultHandler = defaultHandler;
        this.policy = policy;
    }

    @NonNull
    public static String nullToEmpty(@Nullable String str) {
        return str != null ? str : "";
    }

    /**
     * Collects the top-level message, class name, full printed stack trace and thread name, then
     * walks the cause chain for per-level messages and class names.
     */
    public static StringListSource buildReport(@NonNull Thread thread, @NonNull Throwable throwable, boolean isMainThread) {
        Class<? extends Throwable> throwableClass = throwable.getClass();
        String exceptionName = throwableClass != null ? throwableClass.getName() : null;
        String message = throwable.getMessage();

        StringWriter sw = new StringWriter();
        // Printing into a StringWriter captures the whole trace text, including the printed cause
        // sections.
        throwable.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.toString();

        String threadName = thread.getName();

        List<String> messages = new ArrayList<>();
        List<String> classNames = new ArrayList<>();

        Throwable next = throwable;
        int count = 0;
        // The check runs before the increment, so count takes 0 through 10 and at most 11
        // throwables are recorded, which also stops a cyclic cause chain. Example: a throwable
        // with two causes yields three entries in each list.
        while (next != null && count <= 10) {
            count++;
            // Messages are added unchanged, so the list can hold null entries; class names are
            // added only when non-null.
            messages.add(next.getMessage());

            Class<? extends Throwable> clazz = next.getClass();
            if (clazz != null) {
                String className = clazz.getName();
                if (className != null) {
                    classNames.add(className);
                }
            }

            next = next.getCause();
        }

        // Only the four single strings are turned from null to empty; the two lists are passed as
        // built.
        return new CrashReport2(
            nullToEmpty(message),
            nullToEmpty(exceptionName),
            nullToEmpty(stackTrace),
            nullToEmpty(threadName),
            isMainThread,
            messages,
            classNames
        );
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        // The crash is on the main thread only when it is the very thread object of the main
        // Looper.
        boolean isMainThread = Looper.getMainLooper().getThread() == thread;
        StringListSource report = buildReport(thread, throwable, isMainThread);
        // On accept the process ends here; System.exit means the default handler never runs for
        // this crash.
        if (policy.accept(report)) {
            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + throwable, throwable);
            CrashHandler.reportCaught(throwable);
            System.exit(0);
        } else {
            Log.v(StringDecoder.decode(""), StringDecoder.decode("") + throwable);
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Immutable-field report handed to the Validator; the lists are stored by reference, not
     * copied.
     */
    public static class CrashReport2 implements StringListSource {
        public final String message;
        public final String exceptionName;
        public final String stackTrace;
        public final String threadName;
        public final boolean mainThread;
        public final List<String> messages;
        public final List<String> classNames;

        public CrashReport2(
            String message,
            String exceptionName,
            String stackTrace,
            String threadName,
            boolean mainThread,
            List<String> messages,
            List<String> classNames
        ) {
            this.message = message;
            this.exceptionName = exceptionName;
            this.stackTrace = stackTrace;
            this.threadName = threadName;
            this.mainThread = mainThread;
            this.messages = messages;
            this.classNames = classNames;
        }

        @NonNull
        @Override
        public List<String> getNames() {
            // Class names run from the outermost throwable to the deepest recorded cause, at most
            // 11 entries.
            return classNames;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + message + '\''
                    + StringDecoder.decode("") + exceptionName + '\''
                    + StringDecoder.decode("") + stackTrace + '\''
                    + StringDecoder.decode("") + threadName + '\''
                    + StringDecoder.decode("") + mainThread
                    + StringDecoder.decode("") + messages
                    + StringDecoder.decode("") + classNames
                    + '}';
        }
    }
}
