/*
 * Stand-in for the monitoring SDK's activity monitor (SDK not served): the app registers its lifecycle
 * callbacks at start; with no monitoring server they report nothing.
 */
package monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityMonitor {
    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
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
        }
    };
}
