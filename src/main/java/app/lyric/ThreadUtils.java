/*
 * Compares the main Looper with the current thread's Looper, which is null on threads that have
 * none, so such threads report false.
 */
package app.lyric;

import android.os.Looper;

public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
