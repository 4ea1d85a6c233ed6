package support;

import android.app.AlertDialog;
import android.content.Context;

import app.media.path.DialogHolder;

/**
 * The loading dialog of a screen: the screen builds it from context and keeps it here so the search callback can
 * close it.
 */
public final class DialogManager {
    public final Context context;
    public DialogHolder dialogHolder;
    public AlertDialog dialog;

    public DialogManager(Context context) {
        this.context = context;
    }
}
