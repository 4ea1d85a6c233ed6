/*
 * Counts how many of the application's activities are started and not yet stopped, for as long as
 * one given activity is alive. The constructor registers the tracker for the whole application's
 * lifecycle callbacks, and the tracker unregisters itself when that same activity is destroyed.
 * Start and stop events from every activity change the count, except for activities whose class
 * name matches the Rule fetched from ModuleLocator. Resume events of the given activity update
 * backgroundTime.
 */
package app.privacy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import app.module.core.ModuleLocator;
import app.rule.Rule;
import app.env.AppContext;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    /**
     * The count is the number of starts minus the number of stops of non-matching activities, and
     * it is floored at zero.
     */
    public int activityCount;
    public long backgroundTime;

    public ActivityLifecycleTracker(Activity act) {
        Intrinsics.checkNotNullParameter(act, "act");
        this.activity = act;
        // Registration happens in the constructor, so only events after construction are seen, and
        // an activity started earlier is never counted.
        AppContext.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Intrinsics.areEqual(this.activity, activity)) {
            // Unregistering here lets the application drop its reference to this tracker once the
            // watched activity is gone.
            AppContext.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Resumes of other activities are ignored, and the stored time is replaced by the
        // boot-relative clock only when it is already positive.
        if (Intrinsics.areEqual(this.activity, activity)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (this.backgroundTime > 0) {
                this.backgroundTime = elapsedRealtime;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        Rule rule = ModuleLocator.instance.get(Rule.class);

        String name = activity.getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, "activity.javaClass.name");

        // Activities matched by the rule are not counted
        if (rule.matches(name)) {
            return;
        }
        this.activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        Rule rule = ModuleLocator.instance.get(Rule.class);

        String name = activity.getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, "activity.javaClass.name");

        if (rule.matches(name)) {
            return;
        }

        // Example: starting A and B gives 2, and stopping both gives 0. One more stop stays at 0
        // because of Math.max.
        this.activityCount = Math.max(this.activityCount - 1, 0);
    }
}
