/*
 * Gives the screen-on, screen-off and connectivity-change broadcast actions the pipeline's own
 * constant names.
 */
package app.constants;

import android.content.Intent;
import android.net.ConnectivityManager;

/** The broadcasts the analytics pipeline listens to. */
public final class EventConstants {
    public static final String ACTION_REFRESH = Intent.ACTION_SCREEN_ON;
    public static final String ACTION_SECONDARY = Intent.ACTION_SCREEN_OFF;
    public static final String ACTION_CONNECTIVITY = ConnectivityManager.CONNECTIVITY_ACTION;
}
