/*
 * Checks through the package manager whether a service class is declared in the app's manifest.
 */
package analytics.tracking;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import app.env.AppContext;

public final class StatsReporter {
    /** Whether the app's manifest lacks the named service. */
    public static boolean isServiceMissing(String className) {
        try {
            // A successful lookup means present; NameNotFoundException or IllegalArgumentException
            // counts as missing.
            AppContext.getContext().getPackageManager()
                    .getServiceInfo(new ComponentName(AppContext.getContext(), className), 0);
            return false;
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            return true;
        }
    }
}
