/*
 * Queues a Callable on a handler bound to the main looper, so the call runs later on that thread
 * and not inside post.
 */
package stats.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

// Runs work on the main thread.
public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(final Callable<?> callable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callable.call();
                } catch (Exception e) {
                    // A checked exception from the call is wrapped and rethrown on the main
                    // thread.
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
