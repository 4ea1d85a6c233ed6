/*
 * Collects, for each destroyed activity, its window token string and its simple class name into a
 * bounded map. At crash time it cuts a token out of the error message and looks up which activity
 * owned it. The constructor registers this object for lifecycle callbacks, so only activities
 * destroyed after construction are recorded. onActivityDestroyed fills the map that collect later
 * reads.
 */
package app.crash.collect;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.strings.StringDecoder;
import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * description: Activity 跟踪, 记录已销毁 Activity 的 Window Token 与类名
 */
public class ActivityTracker2 extends CrashStrategy implements Application.ActivityLifecycleCallbacks {

    /**
     * Token string to activity simple name, holding at most 50 entries; the get in collect counts
     * as an access for eviction order.
     */
    public Map<String, String> activityNames = newLruMap(50);

    public ActivityTracker2(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 创建一个有限大小的缓存Map,超过大小就删除最早的数据
     */
    public static <K, V> Map<K, V> newLruMap(final int size) {
        // For 50 the initial capacity is 500/7 = 71, and true selects access order, so iteration
        // starts at the least recently read or written entry.
        return new LinkedHashMap<K, V>(size * 10 / 7, 0.7f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Checked after each put, so inserting the 51st entry evicts the least recently
                // accessed one and the size never stays above the limit.
                return size() > size;
            }
        };
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // 保存 Activity 的 Window Token 与类名
            String token = activity.getWindow().getAttributes().token.toString();
            String name = activity.getClass().getSimpleName();
            // A second activity whose token gives the same string replaces the earlier name.
            activityNames.put(token, name);
        } catch (Throwable ignored) {
        }
    }


    @Override
    public void collect(CrashReport2 reporter, Thread thread, Throwable error) {
        Class<?> errorType = error.getClass();
        // Only error types whose simple name contains the decoded marker go further; every other
        // crash returns without touching the report.
        if (!errorType.getSimpleName().contains(StringDecoder.decode(""))) {
            return;
        }
        String msg = error.getMessage();
        // Both markers are searched from the start of the message; start is the index just past
        // the first marker, for example mark 10 with a 6-character marker gives start 16.
        int mark = msg.indexOf(StringDecoder.decode(""));
        int start = mark + StringDecoder.decode("").length();
        int end = msg.indexOf(StringDecoder.decode(""));
        // With start 16 and end 40 the token is characters 16 to 39; a missing marker or an end
        // before start stops here.
        if (mark < 0 || end < 0 || end < start) {
            return;
        }

        String token = msg.substring(start, end);
        // 从缓存中找到该 Token 对应的 Activity 的名字
        String activeName = activityNames.get(token);
        // activeName is null when the token was never recorded or was evicted, and that null is
        // logged and passed to putValue unchanged.
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + activeName);
        reporter.getMemoryStore().putValue(StringDecoder.decode(""), activeName);
    }
}
