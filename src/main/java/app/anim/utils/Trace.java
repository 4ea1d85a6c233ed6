package app.anim.utils;

import android.util.Log;

public class Trace {

    /** Logs the section's name. */
    public static void beginSection(String section) {
        Log.d("Trace", section);
    }
}
