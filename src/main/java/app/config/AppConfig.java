/*
 * Gives the crash SDK this app's settings: identity values are read on every call from AppContext,
 * PasteFacade and the ReportUtils passed in, and the collector list is built once in the
 * constructor. The same object is handed to CrashReportCollector as its ConfigProvider while still
 * under construction; application, utils and modules are already assigned by then.
 */
package app.config;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.crash.collect.ActivityTracker;
import app.crash.collect.ActivityTracker2;
import app.crash.collect.CacheFileReporter;
import app.crash.collect.CommandOutputCollector;
import app.crash.collect.ConfigurationDumper;
import app.crash.collect.CrashReportCollector;
import app.crash.collect.ExtraFileCollector;
import app.crash.collect.ListenerCrashStrategy;
import app.crash.collect.LogcatCollector;
import app.crash.collect.MemoryInfoCollector;
import app.crash.collect.PackageFileCollector;
import app.crash.collect.ProcessLogCollector;
import app.crash.collect.StorageInfoCollector;
import app.crash.sdk.CrashStrategy;
import app.crash.sdk.ReportUtils;
import app.env.AppContext;
import app.paste.facade.PasteFacade;
import app.validation.Validator;

/**
 * The crash SDK's settings for this app: identity from AppContext, the app's ReportUtils, and the collectors
 * that write each crash report.
 */
public class AppConfig implements CrashReportCollector.ConfigProvider {
    public final Application application;
    public final ReportUtils utils;
    public final List<CrashStrategy> modules = new ArrayList<>();

    public AppConfig(Application application, ReportUtils utils) {
        this.application = application;
        this.utils = utils;
        // CrashReportCollector comes first and gets this config; every other collector takes only
        // the application or nothing. getSupportedModules returns the list in this insertion
        // order.
        modules.add(new CrashReportCollector(application, this));
        modules.add(new ActivityTracker(application));
        modules.add(new ActivityTracker2(application));
        modules.add(new ConfigurationDumper(application));
        modules.add(new MemoryInfoCollector());
        modules.add(new StorageInfoCollector());
        modules.add(new CommandOutputCollector());
        modules.add(new LogcatCollector());
        modules.add(new ProcessLogCollector(application));
        modules.add(new PackageFileCollector(application));
        modules.add(new CacheFileReporter(application));
        modules.add(new ExtraFileCollector());
        modules.add(new ListenerCrashStrategy());
    }

    public boolean isDebug() {
        return AppContext.isDebugMode();
    }

    /**
     * The same ReportUtils object, seen through its Validator type.
     */
    public Validator getProperties() {
        return utils;
    }

    public Application getApplication() {
        return application;
    }

    @Override
    public String getSessionId() {
        return AppContext.getSessionId();
    }

    public int getVersionCode() {
        return AppContext.getVersionCode();
    }

    public String getAppId() {
        return PasteFacade.INSTANCE.getAppId();
    }

    public String getChannel() {
        return utils.getChannel();
    }

    public String getAppPackageName() {
        return application.getPackageName();
    }

    /** Debug builds show the upload screen; release builds upload in the background. */
    public boolean isCrashReportEnabled() {
        return isDebug();
    }

    public boolean isMainProcess() {
        return AppContext.isMainProcess();
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes entries changes what
     * later callers see.
     */
    public List<CrashStrategy> getSupportedModules() {
        return modules;
    }

    @Override
    public String getUserId() {
        // The reported user id is the device id from AppContext.
        return AppContext.getDeviceId();
    }

    @Override
    public String getChannelId() {
        return getChannel();
    }

    /** Seconds, the unit of CrashHandler.startTime. */
    @Override
    public String getStartTime() {
        // Whole seconds at the moment of this call, e.g. 12345678 ms gives "12345"; each call
        // yields a new value.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
