/*
 * Keeps ActivityStack in step with the app's activities by pushing each one when it is created and
 * removing it when it is destroyed. The other callbacks do nothing.
 * TaskRepository.registerLifecycle installs it.
 */
package app.resid.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activity.stack.ActivityStack;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Called on the main thread for every new activity instance, including one recreated after
        // a configuration change.
        ActivityStack.Companion.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Without this call, destroyed activities would stay in the stack.
        ActivityStack.Companion.getInstance().removeActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }
}
