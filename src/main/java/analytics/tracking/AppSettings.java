package analytics.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppSettings {
    /** A debuggable build: its events carry a test mark and the device's facts. */
    public static boolean isTargetVerified(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
