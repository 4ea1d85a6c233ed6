package app.env;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import java.util.UUID;

import app.bootstrap2.EventSinkFactory;
import app.paste.facade.PasteFacade;
import config.server.RemoteConfigServer;

/**
 * 应用全局 Context 单例
 */
public final class AppContext {
    public static Context appContext;

    public static final AppContext INSTANCE = new AppContext();

    public static Application application;
    public static int versionCode;
    public static String brand;
    public static boolean debugMode;
    // The main process runs under the package name.
    public static String mainProcessName;
    public static int themeResId;
    public static String channel;
    public static final String sessionId = UUID.randomUUID().toString();

    /** Called with a changed config name; see registerReceiver. */
    public interface ConfigListener {
        void onConfigChanged(String name);
    }

    /** Set once by the app's start (AppEntry.attachBaseContext). */
    public static void init(Application app, int versionCode, String brand, boolean debugMode,
                            String mainProcessName, int themeResId, String channel) {
        appContext = app;
        application = app;
        AppContext.versionCode = versionCode;
        AppContext.brand = brand;
        AppContext.debugMode = debugMode;
        AppContext.mainProcessName = mainProcessName;
        AppContext.themeResId = themeResId;
        AppContext.channel = channel;
    }

    /** 获取存储的 Context */
    public static Context getContext() {
        return appContext;
    }

    /** 存储 Context */
    public final void setContext(Context context) {
        appContext = context;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isReady() {
        return appContext != null;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : null;
    }

    public static long getPackageInstallTime() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.firstInstallTime : 0L;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The label the manifest gives the application. */
    public static String getAppName() {
        return appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
    }

    public static String getAppKey() {
        return PasteFacade.INSTANCE.getAppKey();
    }

    /** The app holds no secret. */
    public static String getAppSecret() {
        return "";
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** One id per process run. */
    public static String getSessionId() {
        return sessionId;
    }

    public static boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return process.processName.equals(mainProcessName);
                }
            }
        }
        return false;
    }

    /** The remote config that holds the switches below. */
    public static final String SWITCHES = "switches";

    /** A remote config value from the config server; unset, the caller's default. */
    public static String getConfigString(String name, String key, String defaultValue) {
        return new RemoteConfigServer(name).getString(key, defaultValue);
    }

    /** The config server's values stay as they are while the app runs, so the listener is never called. */
    public static void registerReceiver(ConfigListener listener, String name) {
    }

    /** The end of the startup tasks; nothing waits for it. */
    public static void finishStartup() {
    }

    /** Sends the event on the analytics channel of the given name. */
    public static void trackEvent(String name, int eventId, Bundle args) {
        EventSinkFactory.create(name).send(eventId, args);
    }

    // Switches the remote config SWITCHES sets (1 on, 0 off); unset, each stays off.
    public static boolean shouldBlockScreenshots() { return isOn("block_screenshots"); }
    public static boolean isRestricted() { return isOn("restricted"); }
    public static boolean isOptedOut() { return isOn("opted_out"); }
    public static boolean isLimited() { return isOn("limited"); }
    public static boolean isLimitWaived() { return isOn("limit_waived"); }
    public static boolean isTrackingLimited() { return isOn("tracking_limited"); }
    public static boolean isIdentifierMissing() { return isOn("identifier_missing"); }
    public static boolean shouldUseFallback() { return isOn("use_fallback"); }
    public static boolean shouldPreloadTags() { return isOn("preload_tags"); }
    public static boolean shouldUploadTags() { return isOn("upload_tags"); }

    private static boolean isOn(String key) {
        return new RemoteConfigServer(SWITCHES).getInt(key, 0) != 0;
    }
}
