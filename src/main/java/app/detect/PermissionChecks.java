package app.detect;

import android.content.Context;
import android.os.Process;

/**
 * Whether this process holds a permission: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED.
 */
public class PermissionChecks {

    public static int checkPermissionStatus(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
