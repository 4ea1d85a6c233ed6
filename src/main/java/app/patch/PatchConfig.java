/*
 * Supplies the settings and factory hooks for the patch system: timing values, priority, process
 * and plugin gates, and lazily built shared objects. Most methods return defaults that subclasses
 * override, while the app version, version code and notifier factory must be provided by a
 * subclass. The delegate and the progress notifier are each built once, under a lock on this
 * object with a double null check, and then cached in public fields. Both have a fallback when
 * creation fails: the delegate falls back to a default implementation, and the notifier to a class
 * instantiated by reflection.
 */
package app.patch;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

import defaults.hotfix.DefaultPatchDelegate;
import platform.hotfix.ComponentHook;
import platform.hotfix.LoadReporter;
import platform.hotfix.PatchDelegate;
import platform.hotfix.PatchUpdateChecker;
import app.download.ProgressNotifier;
import app.plugin.info.PluginInfo;
import platform.hotfix.update.request.PatchRequest;
import app.strings.StringDecoder;

public abstract class PatchConfig {

    /**
     * Written only by getCachedDelegate; if a value is already set here, that method returns it
     * unchanged.
     */
    public PatchDelegate cachedDelegate;
    public ProgressNotifier hotfixManager;

    /**
     * 48 hours, which is 172,800,000 ms.
     */
    public long getPatchExpiryMillis() {
        return TimeUnit.HOURS.toMillis(48L);
    }

    public PatchDelegate getCachedDelegate() {
        if (cachedDelegate == null) {
            synchronized (this) {
                if (cachedDelegate == null) {
                    PatchDelegate delegate;
                    try {
                        // Looks up a class by name and calls a static no-argument method on it.
                        // Any exception, including a ClassCastException when the result is not a
                        // PatchDelegate, falls through to the default delegate.
                        delegate = (PatchDelegate) Class.forName(StringDecoder.decode(""))
                                .getDeclaredMethod(StringDecoder.decode(""))
                                .invoke(null);
                    } catch (Exception e) {
                        delegate = new DefaultPatchDelegate();
                    }
                    cachedDelegate = delegate;
                }
            }
        }
        return cachedDelegate;
    }

    public int getPriority() {
        return 4;
    }

    public abstract String getAppVersion();

    /**
     * One hour, which is 3,600,000 ms.
     */
    public long getCheckInterval() {
        return TimeUnit.HOURS.toMillis(1L);
    }

    public abstract int getVersionCode();

    /**
     * 15 minutes, which is 900,000 ms.
     */
    public long getRetryInterval() {
        return TimeUnit.MINUTES.toMillis(15L);
    }

    public Class<PatchConfig> getType() {
        return PatchConfig.class;
    }

    public boolean isForceUpdate() {
        return false;
    }

    public PatchUpdateChecker createUpdateChecker(PatchRequest request) { return null; }

    public boolean isAllowedProcess(Context context, String processName) { return false; }

    public boolean isEnabled(Context context) { return false; }

    public abstract ProgressNotifier createHotfixManager() ;

    /**
     * Tries the subclass factory first and then the reflective fallback. If both give null, the
     * field stays null, so the next call tries creation again.
     */
    public ProgressNotifier getHotfixManager() {
        if (hotfixManager == null) {
            synchronized (this) {
                if (hotfixManager == null) {
                    hotfixManager = createHotfixManager();
                    if (hotfixManager == null) {
                        hotfixManager = instantiate(StringDecoder.decode(""));
                    }
                }
            }
        }

        return hotfixManager;
    }

    public LoadReporter getLoadReporter() { return null; }

    public ComponentHook createActivityHook(Activity activity, PluginInfo pluginInfo) {
        return null;
    }

    public ComponentHook createContextHook(Context context, PluginInfo pluginInfo) {
        return null;
    }

    /**
     * Creates an instance through the declared no-argument constructor, even a private one,
     * because setAccessible lifts the access check. Any failure (unknown class, no such
     * constructor, or a constructor that throws) returns null. The generic cast is unchecked here,
     * so a wrong type only fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T instantiate(String className) {
        T instance = null;
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = (T) constructor.newInstance();
        } catch (Exception ignored) {
        }
        return instance;
    }

    public boolean shouldLoadFor(Context context, PluginInfo plugin) { return false; }

    public boolean shouldAcceptPatch(Context context, PatchRequest request) { return true; }

    public boolean shouldCheckWith(Context context, @Nullable PluginInfo pluginInfo) {
        return false;
    }

    public boolean shouldRetry(Context context, PluginInfo pluginInfo) {
        return false;
    }

    public Drawable getIcon(Context context) {
        return null;
    }

    public boolean isEnabledFor(Context context, PluginInfo pluginInfo) {
        return false;
    }

    public boolean shouldLoad(Context context) {
        return true;
    }

    public boolean shouldCheck(Context context) {
        return false;
    }
}
