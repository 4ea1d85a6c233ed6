/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the previous
 * handler so it can be chained. On a crash, uncaughtException calls handleException. That method
 * stores the crash time, sends a crash-gap event and lets each CrashStrategy vote through
 * dispatchToReporters. For a crash that is not part of a loop, it also collects a CacheStore,
 * launches the upload activity or recovery service, saves the report to disk and finishes the
 * reporters. The returned StrategyResult decides whether the process is killed at once, killed
 * after a three-second pause, or left running. install must run once on the main thread; setup
 * then posts deferred work: history update, native reporter start and a delayed storage purge.
 */
package app.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.config.AppConfig;
import app.crash.ExceptionHandlers;
import app.crash2.UpdateInfo;
import app.enummap.IoCloser;
import app.strings.StringDecoder;
import app.crash.sdk.CrashStrategy;
import app.crash.sdk.ReportUtils;
import tasks.Continuation;
import tasks.TaskRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;

/**
 * The single live instance is stored in the static field instance by install, and static helpers
 * forward to its fields so the anonymous callbacks in setup and reportError can reach them.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set before the instance is built, so later install calls return early even if construction
     * throws.
     */
    public static boolean installed;

    public final Context appContext;
    public AppConfig config;
    public RecoveryScheduler uploader;

    /**
     * Counts crashes that got past the reporters' SKIP vote; handleException uses it to pick EXIT
     * for the first looping or null-throwable crash and chaining for later ones.
     */
    @VisibleForTesting
    public int crashCount = 0;

    /**
     * Wall-clock and uptime at setup, in whole seconds; both stay -1 until setup runs.
     */
    public static long startTime = -1L;
    public static long startUptime = -1L;

    /**
     * Result of PreferenceStore.updateHistory, assigned on the main looper after setup; the
     * delayed cleanup reads it 30 seconds later.
     */
    public static boolean shouldSend;

    @VisibleForTesting
    public static CrashHandler instance;

    /**
     * The handler that was the default before setup replaced it; handleException calls it only for
     * repeated crashes.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Taken from config once in the constructor; every call made on these reporters is wrapped in
     * its own catch.
     */
    public List<CrashStrategy> reporters;


    /**
     * Wraps whatever is currently the default handler with ExceptionHandlers.wrapIfEnabled and
     * reinstalls it. It returns unchanged when there is no default handler. Before install it
     * throws AssertionError unless isCurrentProcess(null) is true.
     */
    public static void wrapDefaultHandler() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler == null) {
            Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        if (instance == null || instance.config == null) {
            Log.w(StringDecoder.decode(""),
                    StringDecoder.decode(""));

            if (!CrashHandler.isCurrentProcess(null)) {
                throw new AssertionError(StringDecoder.decode(""));
            }

            return;
        }


        // Both branches only choose which message to log with the handler's class name; the
        // wrapping below happens either way.
        String handlerName = defaultHandler.getClass().getName();
        if (handlerName.contains(StringDecoder.decode(""))) {
            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + handlerName);
        } else {
            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + handlerName);
        }

        defaultHandler = ExceptionHandlers.wrapIfEnabled(defaultHandler, instance.config);

        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /**
     * These static accessors give the anonymous inner classes in setup and reportError access to
     * the handler's state.
     */
    public static void initNative(CrashHandler handler) {
        handler.initNativeReporter();
    }

    public static AppConfig getConfig(CrashHandler handler) {
        return handler.config;
    }

    public static Context getContext(CrashHandler handler) {
        return handler.appContext;
    }

    public static RecoveryScheduler getUploader(CrashHandler handler) {
        return handler.uploader;
    }

    public static void startReportService(CrashHandler handler, CacheStore store, IoCloser.ReportType type) {
        handler.startReportService(store, type);
    }

    public static void logQuietly(Throwable throwable) {
    }

    /**
     * Copies identifying fields from config into a new UpdateInfo, with a report tag built from
     * the package name and the report type, and attaches the store.
     */
    public static UpdateInfo buildRecoveryInfo(IoCloser.ReportType type, CacheStore store, AppConfig config) {
        UpdateInfo info = new UpdateInfo();
        info.appId = config.getAppId();
        info.channel = config.getChannel();
        info.reportTag = IoCloser.buildReportTag(config.getAppPackageName(), type);
        info.sessionId = config.getSessionId();
        info.deviceId = ReportUtils.getUserId(config);
        info.versionCode = String.valueOf(config.getVersionCode());
        info.customData = ReportUtils.getCustomData(config);
        info.customKeys = ReportUtils.getCustomKeys(config);
        info.cacheStore = store;
        return info;
    }

    /**
     * Attaches the UpdateInfo under a single decoded extra key, so the receiving activity or
     * service gets the whole report description in one extra.
     */
    public static void putReportExtra(Intent intent, IoCloser.ReportType type, CacheStore store, AppConfig config) {
        UpdateInfo info = buildRecoveryInfo(type, store, config);
        intent.putExtra(StringDecoder.decode(""), info);
        // Marshals the intent once; the resulting size is not used
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.dataSize();
    }

    /**
     * Calls from any thread other than the main looper's thread are silently ignored. instance is
     * assigned before setup, so the callbacks that setup posts see it.
     */
    public static void install(AppConfig config) {
        Looper looper = Looper.getMainLooper();
        if (looper.getThread() != Thread.currentThread()) {
            return;
        }

        if (CrashHandler.installed) {
            return;
        }

        CrashHandler.installed = true;

        CrashHandler instance = new CrashHandler(config.getApplication(), config);

        CrashHandler.instance = instance;

        instance.setup();
    }

    /**
     * Calls install only when isCurrentProcess(null) returns false.
     */
    public static void installIfCurrentProcess(AppConfig config) {
        if (!isCurrentProcess(null)) {
            install(config);
        }
    }

    /**
     * Requires install to have run first; before that instance is null.
     */
    public static void reportCaught(Throwable throwable) {
        instance.reportError(throwable);
    }


    public final void setup() {
        // Converted to seconds by integer division, e.g. an uptime of 12,345 ms becomes 12.
        startTime = System.currentTimeMillis() / 1000;
        startUptime = SystemClock.uptimeMillis() / 1000;

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Debug configurations install this handler wrapped by ExceptionHandlers; other
        // configurations install it directly.
        Thread.UncaughtExceptionHandler nextHandler
                = this.config.isDebug() ? ExceptionHandlers.wrapIfEnabled(this, this.config) : this;

        Thread.setDefaultUncaughtExceptionHandler(nextHandler);

        this.uploader = new RecoveryScheduler(appContext, this.config);

        // Posted so this work runs on the main looper after the current install call has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                int versionCode = getConfig(CrashHandler.this).getVersionCode();
                Context context = getContext(CrashHandler.this);
                AppConfig config = getConfig(CrashHandler.this);
                shouldSend = PreferenceStore.updateHistory(context, config.getSessionId(), versionCode);


                // When shouldSend is false, an uploader evaluation is scheduled 5,000 ms later;
                // otherwise the current time is saved synchronously.
                if (!shouldSend) {
                    getUploader(CrashHandler.this).scheduleEvaluation(5000L);
                } else {
                    PreferenceStore.saveTimestampSync(getContext(CrashHandler.this), System.currentTimeMillis());
                }

                // Uses the static instance rather than this; install has already assigned it to
                // this object.
                TaskRunner.call(new Callable<Void>() {
                    @Override
                    public Void call() {
                        CrashHandler.initNative(instance);
                        return null;
                    }
                });

                // Storage cleanup runs 30 seconds after start
                TaskRunner.delay(TimeUnit.SECONDS.toMillis(30L)).continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(TaskRunner<Void> task) {
                        // Any failure during cleanup is swallowed so this delayed task cannot
                        // throw.
                        try {
                            Context context = getContext(CrashHandler.this);
                            CacheDirs.purgeStaleFiles(context);

                            // A full storage purge follows the stale-file purge only when
                            // updateHistory returned true.
                            if (shouldSend) {
                                CacheDirs.purgeAllStorage(getContext(CrashHandler.this));
                            }
                        } catch (Throwable ignored) {
                        }

                        return null;
                    }
                });
            }
        });
    }

    @VisibleForTesting
    public CacheStore collectReport(Thread thread, Throwable throwable) {
        CacheStore store =
                ErrorReportFactory.buildCrashReport(appContext, throwable);

        for (CrashStrategy reporter : reporters) {
            try {
                reporter.collect(store, thread, throwable);
            } catch (Throwable ignored) {
            }
        }

        return store;
    }

    @VisibleForTesting
    public CrashStrategy.StrategyResult handleException(Thread thread, Throwable throwable) {
        long currentTime = System.currentTimeMillis();
        String key = StringDecoder.decode("");
        long defValue = 0L;

        // The previous crash time must be read before saveTimestamp overwrites it; in the other
        // order the gap would be about zero and every crash would look like a loop.
        long lastCrashTime = PreferenceStore.getLong2(appContext, key, defValue);

        PreferenceStore.saveTimestamp(appContext, currentTime);

        // Example: previous crash at 100,000 ms and now 106,000 ms gives a gap of 6,000, which is
        // at most 10,000, so it counts as a loop. With no stored time the default 0 makes the gap
        // the full current time, so it does not.
        long crashGap = currentTime - lastCrashTime;

        // A crash within 10 seconds of the previous one counts as a crash loop
        boolean continuousCrashes = crashGap <= 10000L;
        sendEvent(crashGap, continuousCrashes);

        // Any SKIP vote returns before crashCount is incremented, so skipped crashes are not
        // counted.
        CrashStrategy.StrategyResult strategyResult = dispatchToReporters(thread, throwable);

        if (strategyResult == CrashStrategy.StrategyResult.SKIP) {
            return CrashStrategy.StrategyResult.SKIP;
        }

        crashCount++;

        // Normal path: report, start upload, save to disk, notify reporters, then CONTINUE, which
        // makes uncaughtException wait three seconds before killing the process.
        if (throwable != null && !continuousCrashes) {

            CacheStore store = collectReport(thread, throwable);

            startReportService(store, IoCloser.ReportType.HANDLED);

            saveReport(store);

            finishReporters();

            return CrashStrategy.StrategyResult.CONTINUE;
        }

        // Reached for a null throwable or a crash loop. Later repeats go to the previous handler
        // unless it is itself a CrashHandler, so no CrashHandler is re-entered.
        if (crashCount == 1) {

            return CrashStrategy.StrategyResult.EXIT;

        } else {

            if (defaultHandler != null) {
                if (!(defaultHandler instanceof CrashHandler)) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }

            return CrashStrategy.StrategyResult.SKIP;
        }

    }

    /**
     * Looks up a class and a (Context, String, String) method by decoded names through reflection
     * and calls it with the report directory path and the current process name. A missing class is
     * ignored; other failures go to logQuietly.
     */
    public final void initNativeReporter() {

        try {
            Class<?> nativeReporter = Class.forName(StringDecoder.decode(""));
            Method method = nativeReporter.getDeclaredMethod(
                    StringDecoder.decode(""),
                    Context.class,
                    String.class,
                    String.class);

            File reportDir = CacheDirs.getReportDir(appContext);
            String outPath = reportDir.getAbsolutePath();
            String sessionId = IoCloser.currentProcessName();
            method.invoke(nativeReporter, appContext, outPath, sessionId);

        } catch (ClassNotFoundException ignored) {

        } catch (Throwable throwable) {
            logQuietly(throwable);
        }
    }

    @VisibleForTesting
    public void sendEvent(long crashGap, boolean continuousCrashes) {
        String processName = IoCloser.currentProcessName();

        String prefKey = StringDecoder.decode("") + processName;
        int currentCount = PreferenceStore.getInt2(appContext, prefKey, 0);
        currentCount = continuousCrashes ? (currentCount + 1) : 0;
        PreferenceStore.putInt2(appContext, prefKey, currentCount);

        if (currentCount <= 10) {
            try {

                Bundle data = new Bundle();
                data.putString(StringDecoder.decode(""), processName);
                data.putLong(StringDecoder.decode(""), crashGap);


                ReportSender.send(67301749, data);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Exceptions whose class name starts with a decoded prefix are reported synchronously as
     * NATIVE on the calling thread. Others are reported as BACKGROUND through TaskRunner only when
     * PreferenceStore.isEnabled is true, with an evaluation scheduled 20,000 ms later; otherwise
     * nothing happens.
     */
    public final void reportError(final Throwable throwable) {
        String exceptionClassName = throwable.getClass().getName();

        if (exceptionClassName.startsWith(StringDecoder.decode(""))) {

            CacheStore store = collectReport(Thread.currentThread(), throwable);
            startReportService(store, IoCloser.ReportType.NATIVE);

        } else if (PreferenceStore.isEnabled(appContext)) {

            TaskRunner.call(new Callable<Void>() {
                @Override
                public Void call() {
                    CacheStore store = collectReport(null, throwable);
                    startReportService(store, IoCloser.ReportType.BACKGROUND);
                    CrashHandler.getUploader(CrashHandler.this).scheduleEvaluation(20000L);
                    return null;
                }
            });
        }

    }

    /**
     * Copies the report into a folder of the same name under the files directory: one optional
     * in-memory file plus the manifest. Any failure is swallowed.
     */
    public final void saveReport(CacheStore store) {
        try {
            String folderName = store.getDirectory().getName();

            File reportFolder = new File(CacheDirs.getFilesDirOrCreate(appContext, true), folderName);

            // If the folder neither exists nor can be created, nothing is written.
            if (reportFolder.exists() || reportFolder.mkdir()) {

                try {
                    // Caught on its own so a failure here still lets the manifest be written.
                    byte[] header = store.getMemoryStore().getFile(StringDecoder.decode(""));

                    if (header != null) {
                        File extraFile = new File(reportFolder, StringDecoder.decode(""));
                        IoCloser.writeBytes(header, extraFile);
                    }
                } catch (Throwable ignored) {
                }

                IoCloser.writeManifest(((CacheStore.MemoryStore) store.getMemoryStore()).buildManifest(),
                        new File(reportFolder, StringDecoder.decode("")));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Uses the upload activity when crash reporting is enabled and the type is not BACKGROUND, and
     * the recovery service otherwise. The early returns mean updateLastRecoveryTime runs only
     * after a successful start.
     */
    public final void startReportService(CacheStore store, IoCloser.ReportType type) {
        Intent service;

        if (this.config.isCrashReportEnabled() && type != IoCloser.ReportType.BACKGROUND) {

            service = new Intent(appContext, CrashUploadActivity.class);

            // Required because the activity is started from the application context rather than
            // from an activity.
            service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            putReportExtra(service, type, store, this.config);

            try {

                appContext.startActivity(service);

            } catch (Throwable ignored) {
                return;
            }

        } else {

            service = new Intent(appContext, CrashRecoveryService.class);

            putReportExtra(service, type, store, this.config);

            try {
                appContext.startService(service);
            } catch (Throwable ignored) {
                return;
            }

        }

        try {

            uploader.updateLastRecoveryTime();

        } catch (Throwable ignored) {

        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));

        String threadInfo = (thread != null)
                ? StringDecoder.decode("") + thread.getId()
                : StringDecoder.decode("");

        Log.e(StringDecoder.decode(""), threadInfo, throwable);

        CrashStrategy.StrategyResult outcome = CrashStrategy.StrategyResult.EXIT;

        try {

            outcome = handleException(thread, throwable);

        } catch (Throwable handlingError) {

            if (config.isMainProcess()) {
                try {
                    Bundle logData = new Bundle();
                    logData.putString(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    logData.putString(StringDecoder.decode(""), IoCloser.currentProcessName());
                    logData.putString(StringDecoder.decode(""), handlingError.getClass().getName());

                    ReportSender.send(67247477, logData);
                } catch (Throwable ignored) {
                }
            }
        }

        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));

        // EXIT kills at once, CONTINUE waits three seconds before killing, and SKIP returns and
        // leaves the process alive.
        switch (outcome) {
            case EXIT:
                break;
            case CONTINUE:
                try {
                    Thread.sleep(3000L);
                } catch (Throwable ignored) {
                }
                break;

            default:
                return;
        }

        Process.killProcess(Process.myPid());
    }

    /**
     * A null argument means the current process name is used; an empty name always gives false.
     */
    public static boolean isCurrentProcess(@Nullable String processName) {
        if (processName == null) {
            processName = IoCloser.currentProcessName();
        }

        return !TextUtils.isEmpty(processName) && StringDecoder.decode("").equals(processName);
    }

    public CrashHandler(Context appContext, AppConfig config) {
        this.appContext = appContext;
        this.config = config;

        this.reporters = config.getSupportedModules();
    }

    /**
     * Every reporter is asked, and a reporter that throws counts as CONTINUE. Any EXIT vote kills
     * the process once all have run; otherwise any SKIP wins, e.g. CONTINUE, SKIP, CONTINUE gives
     * SKIP.
     */
    public final CrashStrategy.StrategyResult dispatchToReporters(Thread thread, Throwable throwable) {
        boolean shouldExit = false;
        boolean shouldSkipDefault = false;

        for (CrashStrategy reporter : reporters) {
            CrashStrategy.StrategyResult result = CrashStrategy.StrategyResult.CONTINUE;

            try {
                result = reporter.handle(thread, throwable);
            } catch (Throwable ignored) {
            }

            switch (result) {
                case EXIT:
                    shouldExit = true;
                    break;
                case SKIP:
                    shouldSkipDefault = true;
                    break;
            }
        }

        if (shouldExit) {
            Process.killProcess(Process.myPid());
        }

        return shouldSkipDefault ? CrashStrategy.StrategyResult.SKIP
                : CrashStrategy.StrategyResult.CONTINUE;
    }

    /**
     * Each reporter is finished on its own, so one failure does not stop the rest.
     */
    public final void finishReporters() {
        for (CrashStrategy reporter : reporters) {
            try {
                reporter.finish();
            } catch (Throwable ignored) {
            }
        }
    }

}
