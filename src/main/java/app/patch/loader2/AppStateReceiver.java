/*
 * Watches activity starts and stops and a few app-internal broadcasts to decide when the process
 * can be ended, so a hotfix can apply. Broadcasts set patchNotified, and activity stops call
 * scheduleKill while no activity is started. scheduleKill posts a delayed message to
 * DelayedKillHandler on a background thread, which broadcasts to the app itself once the countdown
 * ends. startBackgroundHandler must run before scheduleKill can post anything, and
 * registerLifecycleCallbacks must run before startedCount tracks activities. Every receiver and
 * callback goes through the single INSTANCE, so all counters and flags are shared.
 */
package app.patch.loader2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

import app.env.AppContext;
import app.patch.loader.HotfixManager;
import app.patch.loader.ListenerHolder;
import app.strings.StringDecoder;

/**
 * 监听 Activity 生命周期和相关广播的接收器
 */
@SuppressLint("LongLogTag")
public final class AppStateReceiver extends BroadcastReceiver
        implements Application.ActivityLifecycleCallbacks {

    /**
     * The one object registered both as receiver and as lifecycle callback, so broadcasts,
     * activity callbacks and the handler all read and write the same fields.
     */
    public static AppStateReceiver INSTANCE = new AppStateReceiver();
    /**
     * Run on a new thread when the second action arrives while no activity is started, ending the
     * current process at once.
     */
    public Runnable killRunnable = PatchUtils::killSelf;

    /**
     * Counts every activity stop since start-up and is never reset, so the modulo check below
     * fires periodically.
     */
    public int stopCount;
    /**
     * Activities currently started; the kill paths act only while this is zero or less.
     */
    public transient int startedCount;
    /**
     * Set by either kill-related broadcast; scheduleKill does nothing until it is true.
     */
    public boolean patchNotified;
    /**
     * Stays null until startBackgroundHandler runs, and scheduleKill skips posting while it is
     * null.
     */
    public Handler handler;

    /**
     * 启动后台处理线程并注册广播接收器
     */
    public static void startBackgroundHandler() {
        // 开启子线程
        ShadowHandlerThread kgHandler = new ShadowHandlerThread(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        ShadowThread.setThreadName(kgHandler, StringDecoder.decode(""));
        // The thread must be started before getLooper() can return the looper that the handler
        // below is bound to.
        kgHandler.start();
        // Create a Handler instance
        INSTANCE.handler = INSTANCE.new DelayedKillHandler(kgHandler.getLooper());

        // 注册接收器服务
        IntentFilter one = new IntentFilter(StringDecoder.decode(""));
        one.addAction(StringDecoder.decode(""));
        // Registered with a two-action filter; registerReceivers adds further registrations of the
        // same instance.
        AppContext.getContext().registerReceiver(INSTANCE, one);
    }

    /**
     * 注册广播接收器
     */
    public static void registerReceivers() {
        // 仅在主进程中注册
        if (AppContext.isMainProcess()) {
            // This filter is added only in the main process; the one below is registered in every
            // process.
            IntentFilter one = new IntentFilter(StringDecoder.decode(""));
            AppContext.getContext().registerReceiver(INSTANCE, one);
        }
        // 在所有进程中注册
        IntentFilter one = new IntentFilter(StringDecoder.decode(""));
        AppContext.getContext().registerReceiver(INSTANCE, one);
    }

    /**
     * 注册 Activity 生命周期回调
     */
    public static void registerLifecycleCallbacks() {
        Application app = AppContext.getApplication();
        if (app != null) {
            // Without an Application nothing is registered, startedCount stays zero, and the kill
            // checks treat the app as having no started activity.
            app.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    public static void sendBroadcastToSelf() {
        Context ctx = AppContext.getContext();
        Intent killIntent = new Intent(StringDecoder.decode(""));
        // Limiting the intent to this package keeps the broadcast inside the app.
        killIntent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(killIntent);
    }

    public static void sendWakeBroadcast() {
        Context ctx = AppContext.getContext();
        Intent wakeIntent = new Intent(StringDecoder.decode(""));
        wakeIntent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(wakeIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();
        // The first action only arms the 60-second countdown; the second one below can end the
        // process without waiting.
        if (StringDecoder.decode("").equals(action)) {
            patchNotified = true;
            scheduleKill();
        } else if (StringDecoder.decode("").equals(action)) {
            patchNotified = true;

            if (startedCount <= 0) {
                Thread killThread = new ShadowThread(killRunnable, StringDecoder.decode(""));
                ShadowThread.setThreadName(killThread, StringDecoder.decode(""));
                killThread.start();
            }
        } else {
            // Any action other than those two just notifies the listener.
            ListenerHolder.getListener().onComplete();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Paired with onActivityStopped; the count rises on each start.
        ++startedCount;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    /**
     * The decrement is clamped at zero so that a stop without a counted start leaves the count at
     * 0 rather than -1. At -1, a later start would bring it to 0 and the kill checks would pass
     * while an activity is visible.
     */
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // set startedCount
        startedCount = Math.max(--startedCount, 0);
        ++stopCount;

        // Before the hotfix is installed, a stop only updates the counters.
        if (!HotfixManager.isInstalled()) {
            return;
        }

        // 每停止 10 次通知一次
        if (stopCount % 10 == 0) {
            // Fires on the 10th, 20th, 30th stop and so on.
            ListenerHolder.getListener().onComplete();
        }

        // Only the main process arms the delayed kill on a stop.
        if (AppContext.isMainProcess()) {
            scheduleKill();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * 没有已启动的 activity 时安排延迟消息
     */
    public void scheduleKill() {
        // Each call removes any pending message 16 and posts it again, so repeated calls restart
        // the 60-second countdown instead of stacking messages.
        if (patchNotified && startedCount <= 0) {
           if (handler != null) {
               handler.removeMessages(16);
               // 60 秒后发送延迟消息
               handler.sendEmptyMessageDelayed(16, 60000);
           }
        }
    }

    public final class DelayedKillHandler extends Handler {

        public DelayedKillHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Checks again on the handler thread, because an activity may have started during the
            // 60-second wait.
            if (startedCount > 0) return;
            sendBroadcastToSelf();
        }
    }
}
