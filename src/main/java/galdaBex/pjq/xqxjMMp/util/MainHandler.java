/*
 * A single shared Handler bound to the main looper; runnables posted through it run on the UI
 * thread, whatever thread posts them.
 */
package galdaBex.pjq.xqxjMMp.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 的持有者
 */
public final class MainHandler {

    public static final MainHandler holder = new MainHandler();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Handler getHandler() {
        return handler;
    }
}
