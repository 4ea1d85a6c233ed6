package app.storage.util;

import android.content.Context;

/**
 * Analytics may collect and report only after the user has agreed to the privacy policy.
 */
public class PermissionChecker {

    public static boolean isEnabled() {
        return app.splash.PreferenceStore.INSTANCE.isEnabled();
    }

    public static boolean canLogDebug(Context context) {
        return isEnabled();
    }

    public static boolean canReportSession(Context context) {
        return isEnabled();
    }

    public static boolean canReportEvent(Context context) {
        return isEnabled();
    }
}
