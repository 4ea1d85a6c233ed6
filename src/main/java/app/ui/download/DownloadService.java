/*
 * Routes download-task events from DownloadStore to the notification methods inherited from
 * ProgressNotifier, and turns download calls into DownloadStore requests. Construction registers
 * one TaskListener with the store, and a flag keeps that to once per instance. Each listener
 * callback goes through a static helper to one notify method of this service. enqueue places the
 * file under getDirectory(context) and deletes any old file at that path first. getStatus reads a
 * task's status back through a cursor query.
 */
package app.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import app.callback.Callback2;
import app.download.task.DownloadStore;
import app.download.task.TaskListener;
import app.download.ProgressNotifier;
import app.strings.StringDecoder;
import app.env.AppContext;

/**
 * 下载通知服务 — 继承 {@link ProgressNotifier} 实现 {@link DownloadStore} 下载通知
 */
public class DownloadService extends ProgressNotifier {
    /**
     * Ensures init adds the listener to the store at most once per instance; it is only touched
     * inside init's synchronized block.
     */
    public boolean initialized = false;

    /**
     * Receives task events from DownloadStore. onFinished, onRemoved and onStarted skip a null
     * task, while onAdded and onUpdated expect a non-null one.
     */
    public final TaskListener listener = new TaskListener() {

        @Override
        public void onAdded(Callback2 task) {
            // The id is cast to int here, so only ids within int range reach notifyStatus
            // unchanged.
            updateStatus(DownloadService.this, (int) task.id, task.status);
        }

        @Override
        public void cancelById(long id) {

            cancelTaskInternal(DownloadService.this, id);
        }

        @Override
        public void getById(long id) {

        }

        @Override
        public void onFinished(Callback2 task) {
            if (task != null) {
                updateProgress(DownloadService.this, (int) task.id, task.totalBytes, task.currentBytes);
            }
        }

        @Override
        public void onPaused(Callback2 task) {

        }

        @Override
        public void onRemoved(Callback2 task) {
            if (task != null) {
                setTaskName(DownloadService.this, task.id, task.name);
            }
        }

        @Override
        public void onStarted(Callback2 task) {
            if (task != null) {
                setTaskPath(DownloadService.this, (int) task.id, task.path);
            }
        }

        @Override
        public void onUpdated(Callback2 task) {
            pauseTask(DownloadService.this, task.id);
        }

        @Override
        public void removeById(long id) {
            resumeTask(DownloadService.this, id);
        }
    };

    static {
        StringDecoder.decode("");
    }

    /**
     * Each of these static helpers forwards to exactly one notify method of the service passed in;
     * for example, setTaskPath calls notifyMessage(id, path).
     */
    public static void cancelTaskInternal(DownloadService downloadService, long id) {
        downloadService.notifyProgress(id);
    }

    public static void setTaskPath(DownloadService downloadService, long id, String path) {
        downloadService.notifyMessage(id, path);
    }

    public static void pauseTask(DownloadService downloadService, long id) {
        downloadService.notifyCompleted(id);
    }
    public static void updateStatus(DownloadService downloadService, long id, int code) {
        downloadService.notifyStatus(id, code);
    }
    public static void updateProgress(DownloadService downloadService, long id, long total, long current) {
        downloadService.notifyBytes(id, total, current);
    }
    public static void setTaskName(DownloadService downloadService, long id, String name) {
        downloadService.notifyFinished(id, name);
    }
    public static void resumeTask(DownloadService downloadService, long id) {
        downloadService.notifyFailed(id);
    }

    /**
     * Registers the listener using the application context. The class lock serializes construction
     * across instances, and init's own lock guards the flag.
     */
    public DownloadService() {
        synchronized (DownloadService.class) {
            init(AppContext.getContext());
        }
    }

    @Override
    public int getId() {
        return 0x10;
    }

    @Override
    public void cancel(Context context, long id) {
        // The single id is wrapped in a one-element array, as DownloadStore.clearFlags takes.
        DownloadStore.getInstance(context).clearFlags(new long[]{id});
    }

    @Override
    public long download(Context context, String url, String filePath, String title, boolean allowCellular, boolean allowRoaming) {
        return enqueue(context, url, filePath, title, StringDecoder.decode(""), allowCellular, allowRoaming);
    }

    public long enqueue(Context context, String url, String filePath, String title, String description, boolean allowCellular, boolean allowRoaming) {
        DownloadStore manager = DownloadStore.getInstance(context);
        Uri uri = Uri.parse(url);
        DownloadStore.DownloadRequest request = new DownloadStore.DownloadRequest(uri);
        // The destination is getDirectory(context) joined with filePath; a filePath of a/b.apk
        // lands at that directory plus a/b.apk.
        File parentFile = new File(getDirectory(context));
        File file = new File(parentFile, filePath);
        // Any existing file at the target is removed first. A failed delete is ignored, and the
        // request is still queued.
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationFile(parentFile, filePath);
        // Every request gets roaming set to false; allowRoaming only feeds the visibility choice
        // two lines down.
        request.setRoaming(false);
        request.setNetworkTypes(allowCellular ? 2 : 1);
        request.setVisibility(!allowRoaming ? -1 : 2);
        request.setNotificationTitle(title);
        request.setDescription(description);
        return manager.insertRequest(request);
    }

    @Override
    public int getStatus(Context context, long id) {
        DownloadStore.DownloadQuery query = new DownloadStore.DownloadQuery();
        query.setIds(id);
        Cursor cursor = DownloadStore.getInstance(context).query(query);
        // 16 is returned when the query gives a null or empty cursor, that is, when no row matches
        // the id.
        int state = 16;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                state = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            }
            // Closed on both the found and not-found paths once the value has been read.
            cursor.close();
        }
        return state;
    }

    @Override
    public boolean accepts(int type) {
        // Exactly five type codes are accepted: 1, 2, 4, 32 and 64. Anything else, such as 8 or
        // 16, returns false.
        return type == 1 || type == 2 || type == 4 || type == 32 || type == 64;
    }

    @Override
    public int getType() {
        return 8;
    }

    public final void init(Context context) {
        // Locking on this stops two concurrent calls from both seeing initialized as false and
        // adding the listener twice.
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                DownloadStore.getInstance(context).addListener(this.listener);
            }
        }
    }
}
