package app.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A download back end for package installs (PluginInstaller, PatchConfig): it starts, queries and cancels downloads
 * and passes their events on to the InstallListeners added to it.
 */
public abstract class ProgressNotifier {

    public final List<InstallListener> listeners = new CopyOnWriteArrayList<>();

    // the status code of a failed download
    public abstract int getId();

    // the status code of a finished download
    public abstract int getType();

    // whether the status code is one of a download still under way
    public abstract boolean accepts(int status);

    public abstract void cancel(Context context, long id);

    public abstract long download(Context context, String url, String fileName, String title, boolean allowCellular, boolean visible);

    public abstract int getStatus(Context context, long id);

    // where the downloads are saved
    public String getDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }

    public void addListener(InstallListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InstallListener listener) {
        listeners.remove(listener);
    }

    public void notifyStatus(long id, int status) {
        for (InstallListener listener : listeners) {
            listener.onError(id, status);
        }
    }

    public void notifyBytes(long id, long totalBytes, long currentBytes) {
        for (InstallListener listener : listeners) {
            listener.onProgress(id, totalBytes, currentBytes);
        }
    }

    public void notifyCompleted(long id) {
        for (InstallListener listener : listeners) {
            listener.onSuccess(id);
        }
    }

    public void notifyFinished(long id, String path) {
        for (InstallListener listener : listeners) {
            listener.onSuccessWithPath(id, path);
        }
    }

    public void notifyError(long id, String reason) {
        for (InstallListener listener : listeners) {
            listener.onFailure(id, reason);
        }
    }

    public void notifyMessage(long id, String path) {
        for (InstallListener listener : listeners) {
            listener.onPauseWithPath(id, path);
        }
    }

    public void notifyProgress(long id) {
        for (InstallListener listener : listeners) {
            listener.onCancel(id);
        }
    }

    public void notifyFailed(long id) {
        for (InstallListener listener : listeners) {
            listener.onPause(id);
        }
    }
}
