/*
 * Holds the string resource id of the permission settings hint.
 */
package app.permission.request;

import com.cdandroid.cqaccts.R;

// PermissionHelper's toast texts.
public final class ToastStrings {
    public static final int message = R.string.permission_settings_hint;
}
