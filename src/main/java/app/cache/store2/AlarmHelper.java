package app.cache.store2;

import android.content.Context;

public class AlarmHelper {

    /** The key this app's alarms are set under: its package name. */
    public static String getAlarmKey(Context context) {
        return context.getPackageName();
    }
}
