/*
 * Buffers upload items on its own handler thread, writes them through ListFileCache when they
 * cannot be sent yet, and later uploads memory and cached items together in batches of 100.
 * Handler messages 1, 2, 3, 10 and 11 drive the flow: an enqueued item or a delayed-task request
 * schedules a flush when the network is up, and otherwise schedules a write of pending items to
 * the cache. A flush splits everything into batches and hands them to ExecutorPool.EXECUTOR, which
 * sends them one at a time from the last batch backwards. The running flag blocks a second upload,
 * and batches left unsent after a failure go to retryItems and are then written to the cache.
 */
package app.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.analytics.EventReporter;
import app.analytics.ExecutorPool;
import app.request.ResultParser;
import app.request.UploadRequest;
import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import data.upload.model.UploadItem;
import analytics.tracking.ProviderWrapper;
import analytics.tracking.StatsReporter;
import app.storage.util.BundleValues;
import app.storage.util.ListFileCache;
import app.request.Callback2;
import app.request.FetchResult;
import app.env.AppContext;
import net.velraria.info.NetworkUtils;
import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BatchUploader extends TaskBase {
    public final List<UploadItem> pendingItems = Collections.synchronizedList(new ArrayList<UploadItem>());
    /**
     * Filled by scheduleFlush on the handler thread and cleared by the upload callback on the
     * executor thread, so the two threads share it.
     */
    public final List<List<UploadItem>> batches = Collections.synchronizedList(new ArrayList<List<UploadItem>>());
    /**
     * Batches that were not sent after a failed upload; message 10 writes them to the cache, and
     * they are cleared only if that write succeeds.
     */
    public final List<UploadItem> retryItems = Collections.synchronizedList(new ArrayList<UploadItem>());
    /**
     * Set when uploadAll starts and reset in the upload callback; enqueue and delayed-task
     * handling schedule nothing while it is true.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    public Handler workHandler;
    public final String itemKey = StringDecoder.decode("");
    public final String extraKey = StringDecoder.decode("");

    public BatchUploader() {
        // getKey() is overridden by subclasses and is called here during construction, before any
        // subclass field is initialised.
        ShadowHandlerThread shadowHandlerThread = new ShadowHandlerThread(getKey(), StringDecoder.decode(""));
        ShadowThread.setThreadName(shadowHandlerThread, StringDecoder.decode(""));
        shadowHandlerThread.start();
        // workHandler exists only after this call, and every scheduling method posts to it.
        initHandler(shadowHandlerThread.getLooper());
    }

    public final void sendText(final String method) {

        // Removing any queued message 3 merges calls made within 500 ms into one flush; three
        // items enqueued 100 ms apart lead to a single scheduleFlush about 500 ms after the last
        // one.
        workHandler.removeMessages(3);
        Message msg = workHandler.obtainMessage();
        msg.what = 3;
        workHandler.sendMessageDelayed(msg, 500L);
    }

    public abstract String scheduleFlushCheck();

    // Uploads from the given index downwards; stops at the first failed batch.
    public final void uploadBatch(
        final List<List<UploadItem>> items,
        final int currentIdx,
        final ProviderWrapper provider,
        final int type,
        final UploadCallback callback) {

        // For a null or empty batch nothing is sent and the callback is not called.
        List<UploadItem> currentItems = items.get(currentIdx);
        if (currentItems == null || currentItems.size() <= 0) {
            return;
        }

        Context context = AppContext.getContext();
        UploadRequest uploadRequest = new UploadRequest(currentItems, scheduleFlushCheck(), "", 1, provider);
        // execute() returns the result directly on the calling executor thread; a code of 0 counts
        // as success.
        FetchResult result = new Callback2<>(
            context,
            uploadRequest,
            new ResultParser(),
            false,
            null,
            StringDecoder.decode("")).execute();
        final boolean errorOccurs  = result.code != 0;
        BundleValues.logMessage(result.code,uploadRequest.getTag());
        if (errorOccurs) {
            Bundle bd = new Bundle();
            bd.putInt(StringDecoder.decode(""),result.code);
            analytics.tracking.EventReporter.reportCodeWithBundle(4,bd);
        }

        // Each success recurses to the next lower index, so stack depth grows with the batch
        // count; the callback runs once, either with the failing index or with 0 after every batch
        // succeeded.
        if (!errorOccurs && currentIdx > 0) {
            uploadBatch(items, currentIdx - 1, provider, type, callback);
        } else {
            callback.onResult(result.code, currentIdx);
        }
    }

    public void uploadAll(
            final List<List<UploadItem>> items,
            final ProviderWrapper provider,
            final int type) {
        // A flush that arrives while an upload is in flight is reported with code 33 and ignored.
        if (running.get()) {
            // still running.
            analytics.tracking.EventReporter.reportCode(33);
            return;
        }
        running.set(true); // set running status
        ExecutorPool.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Starts at the last index, so batches are sent from the highest index down to 0.
                uploadBatch(items, items.size() - 1, provider, type, new UploadCallback() {
                    @Override
                    public void onResult(int code, int currentIdx) {
                        if (code == 0) {
                            items.clear(); // clear memory
                            running.set(false);
                        } else {
                            // Batches above currentIdx were already sent; the failed batch and
                            // every lower one are queued for retry. With batches 0 to 2 and a
                            // failure at 1, batches 0 and 1 are copied and batch 2 counts as sent.
                            for (int i = 0; i <= currentIdx; i++) {
                                retryItems.addAll(items.get(i));
                            }
                            items.clear(); // clear memory
                            running.set(false);
                            // Posts message 10, which writes retryItems to the cache after 200 ms.
                            cancelFlushMessage();
                        }
                    }
                });
            }
        });
    }

    public final void initHandler(Looper looper) {
        workHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        enqueueFromMessage(msg);
                        break;
                    case 2:
                        resetIfStale();
                        break;
                    case 3:
                        scheduleFlush();
                        break;
                    case 10:
                        scheduleDelayedSend();
                        break;
                    case 11:
                        handleNetworkMessage(msg);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public final void enqueueFromMessage(final Message msg) {
        // The item arrives in the message data under itemKey; if it is missing, the send check
        // below still runs.
        final UploadItem uploadItem = (UploadItem) msg.getData().getSerializable(itemKey);

        if (uploadItem != null) {
            // Drops the oldest entry when more than 800 are held, so the list never grows past
            // 801.
            if (pendingItems.size() > 800) {
                pendingItems.remove(0);
            }
            pendingItems.add(uploadItem);
        }

        // Scheduling happens only when the stats service is present, the reporter exists and no
        // upload is running; otherwise the item waits in memory.
        if (!StatsReporter.isServiceMissing(StringDecoder.decode(""))
                && EventReporter.getInstance() != null
                && !running.get()) {
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                sendText(StringDecoder.decode(""));
            } else {
                scheduleNextCheck();
            }
        }
    }

    public final void cancelFlushMessage() {
        Message msg = workHandler.obtainMessage();
        msg.what = 10;
        workHandler.removeMessages(10);
        workHandler.sendMessageDelayed(msg, 200L);
    }

    public final void scheduleDelayedSend() {
        // The list is cleared only after a successful write, so after a failed write the items
        // stay in memory for the next attempt.
        if (ListFileCache.writeList(retryItems, getPath())) {
            retryItems.clear();
        }
    }

    public final void resetIfStale() {
        // Runs as message 2 when the network was down, which moves buffered items from memory into
        // the cache.
        if (ListFileCache.writeList(pendingItems, getPath())) {
            pendingItems.clear();
        }
    }

    public final void scheduleNextCheck() {
        final Message msg = workHandler.obtainMessage();
        msg.what = 2;
        workHandler.removeMessages(2);
        // Replacing any queued message 2 means repeated offline calls produce one cache write, 1 s
        // after the last call.
        workHandler.sendMessageDelayed(msg, 1000L);
    }

    public final void scheduleFlush() {
        final List<UploadItem> merged = new ArrayList<>();
        merged.addAll(pendingItems);
        merged.addAll(ListFileCache.readList(getPath()));

        // Rounds up: 250 items give ceil(2.5) = 3 batches holding items 0-99, 100-199 and 200-249;
        // zero items give no batches.
        int batchCount = Double.valueOf(Math.ceil(merged.size()*1.0 / 100.0)).intValue();
        List<UploadItem> batchItems;
        for (int i = 0; i < batchCount; i++) {
            // Only the last batch can hold fewer than 100 items.
            if (i + 1 == batchCount) { // last batch
                batchItems = new ArrayList<>();
                for (int j = i * 100; j < merged.size(); j++) {
                    batchItems.add(merged.get(j));
                }
            } else {
                batchItems = new ArrayList<>();
                for (int j = i * 100; j < (i+1) * 100; j++) {
                    batchItems.add(merged.get(j));
                }
            }
            batches.add(batchItems);
        }

        merged.clear();
        // Cleared before the upload starts; if the upload fails, these items come back through
        // retryItems.
        pendingItems.clear();
        if (batches != null && batches.size() > 0) {
            // Passes the shared batches field itself, so the callback's clear() empties this
            // field.
            uploadAll(batches, EventReporter.getInstance().getConfig(), getType());
        }
    }

    public final void handleNetworkMessage(final Message msg) {
        // While an upload runs this does nothing, and the request is not queued again.
        if (!running.get()) {
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                String method = msg.getData().getString(extraKey);
                if (method != null) {
                    sendText(method);
                }
            } else {
                scheduleNextCheck();
            }
        }
    }

    public void postDelayedTask(final String method, final long delay) {
        // Each call replaces a pending message 11, so only the latest method name and delay
        // remain.
        final Message msg = workHandler.obtainMessage();
        msg.what = 11;
        workHandler.removeMessages(11);
        Bundle bd = new Bundle();
        bd.putString(extraKey, method);
        msg.setData(bd);
        workHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Receives the final result code and the index of the batch where the chain stopped.
     */
    public interface UploadCallback {
        void onResult(int code, int currentIdx);
    }
}
