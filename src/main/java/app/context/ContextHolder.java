/*
 * Keeps one static Context set by attach; Companion.getContext reads that same field and returns
 * null until attach has run.
 */
package app.context;

import android.content.Context;

/** The application's base context, attached at start (AppEntry.attachBaseContext). */
public final class ContextHolder {
    public static Context context;

    public static final Companion Companion = new Companion();

    public static void attach(Context base) {
        context = base;
    }

    public static final class Companion {
        public Context getContext() {
            return context;
        }
    }
}
