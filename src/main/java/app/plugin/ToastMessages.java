package app.plugin;

import com.cdandroid.cqaccts.R;

// The installer's toast texts.
public final class ToastMessages {
    public static final int permissionDenied = R.string.plugin_permission_denied;
}
