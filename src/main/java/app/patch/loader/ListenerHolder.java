/*
 * Holds a single static file-task callback. It is null until HotfixManager.install sets it to the
 * PatchHandler singleton.
 */
package app.patch.loader;

import java.util.concurrent.atomic.AtomicBoolean;

import callback.api.FileTaskCallback;

public class ListenerHolder {

    public static FileTaskCallback listener;

    static {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public static FileTaskCallback getListener() {
        return listener;
    }

    public static void setListener(FileTaskCallback callback) {
        listener = callback;
    }
}
