package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Activity 生命周期追踪器。
 * <p>
 * 功能：
 * 1. 记录主 Activity，并在其他 Activity 暂停/恢复时通知对应的广告视图。
 * 2. 跟踪 Activity 销毁事件，回调并释放对应的广告。
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Compared with exact class equality, so a subclass of the main activity never matches.
     */
    public Class<?> mainActivityClass;
    public Activity currentActivity;
    public Function1<? super BaseAd, Unit> onActivityDestroyedCallback;
    /**
     * Holds strong references to each Activity until that Activity or the main activity is
     * destroyed.
     */
    public HashMap<Activity, NativeAdController> bannerByActivity = new HashMap<>();
    public Function0<Unit> onAllActivitiesDestroyed;


    public Activity getActivity() {
        return currentActivity;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 主 Activity 创建时记录当前 Activity。
        if (activity.getClass().equals(mainActivityClass)) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only activities registered here have their ad view resumed; all others are ignored.
        if (bannerByActivity.containsKey(activity)) {
            NativeAdController controller = bannerByActivity.get(activity);
            if (controller != null) {
                NativeAdCloseView close = controller.adView;
                if (close != null) {
                    close.resume();
                }
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (bannerByActivity.containsKey(activity)) {
            NativeAdController controller = bannerByActivity.get(activity);
            if (controller != null) {
                NativeAdCloseView close = controller.adView;
                if (close != null) {
                    close.pause();
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activity 销毁时清理广告适配层。
        if (bannerByActivity.containsKey(activity)) {
            if (onActivityDestroyedCallback != null) {
                // The callback receives the controller before it is released, so it can still read
                // its state.
                onActivityDestroyedCallback.invoke(bannerByActivity.get(activity));
            }
            NativeAdController controller = bannerByActivity.get(activity);
            if (controller != null) {
                controller.release();
            }
            bannerByActivity.remove(activity);
        }

        // 主页面销毁时清理所有广告适配层。
        if (!activity.getClass().equals(mainActivityClass)) return;

        // When the main activity goes, every remaining controller is released before the map is
        // emptied, then onAllActivitiesDestroyed runs.
        for (Activity registeredActivity : bannerByActivity.keySet()) {
            NativeAdController adapter = bannerByActivity.get(registeredActivity);
            if (adapter != null) {
                adapter.release();
            }
        }
        bannerByActivity.clear();

        if (onAllActivitiesDestroyed != null) {
            onAllActivitiesDestroyed.invoke();
        }

        // Cleared last, so getActivity returns null afterwards and AdManager falls back to the top
        // of the activity stack.
        currentActivity = null;
    }

}
