/*
 * Thin wrapper that returns a system service by its name from the given context.
 */
package app.detect;

import android.content.Context;

/**
 * System services by name.
 */
public class ContextHelper {

    public static Object getSystemService(Context context, String name) {
        return context.getSystemService(name);
    }
}
