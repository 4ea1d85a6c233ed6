/*
 * Collects and uploads events on one handler thread per instance. Callers post messages through
 * sendItem, sendText, postDelayedTask and the schedule methods, and the handler dispatches on
 * msg.what. Events gather in pendingItems and are written to the file at getPath() when a flush
 * check fires. A send check merges them with the file's entries, splits the result into batches of
 * 100 and uploads them on the shared ExecutorPool. The uploading flag limits this to one upload at
 * a time, and failed batches land in resultItems to be written back to disk. Message 15 repeatedly
 * adds elapsed session time to a stored total.
 */
package app.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

import proto.event.model.EventRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics.mode.UploadMode;
import analytics.tracking.ActivityLifecycleTracker;
import analytics.tracking.EventCounterStore;
import analytics.tracking.ProviderWrapper;
import analytics.tracking.StatsReporter;
import app.analytics.EventReporter;
import app.analytics.ExecutorPool;
import app.storage.util.BundleValues;
import app.storage.util.CacheAge;
import app.storage.util.ListFileCache;
import app.storage.util.SettingsStore;
import app.storage.util.UniqueKeys;
import app.strings.StringDecoder;
import app.upload.UploadListener;
import app.request.UploadRequest;
import app.upload.UploadRequestBuilder;
import sdk.profile.tag.TagStore;
import app.env.AppContext;
import net.velraria.info.NetworkUtils;
import app.request.Callback2;
import app.request.FetchResult;

public abstract class TaskScheduler extends TaskBase {
    /**
     * Static, so all scheduler instances share it. scheduleNextCheck sets it and persistSession
     * measures elapsed time from it.
     */
    public static long sessionStart;

    /**
     * Set in the constructor by initHandler; every post method needs it.
     */
    public Handler handler;
    /**
     * Events received but not yet uploaded. enqueueFromMessage caps the list at 1000.
     */
    public final List<EventRecord> pendingItems = Collections
            .synchronizedList(new ArrayList<EventRecord>());
    /**
     * Filled by batchPendingItems. uploadAll's callback clears it from the executor thread when
     * the run ends.
     */
    public final List<List<EventRecord>> batches = Collections
            .synchronizedList(new ArrayList<List<EventRecord>>());
    /**
     * Written from the executor thread when a batch fails and drained on the handler thread by
     * clearResults, so both sides go through the synchronized wrapper.
     */
    public final List<EventRecord> resultItems = Collections
            .synchronizedList(new ArrayList<EventRecord>());
    /**
     * Set from the start of uploadAll until its callback runs. While it is set, send and flush
     * checks are skipped and a second uploadAll returns early.
     */
    public AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * Bundle keys for the event record, its upload mode, and the text passed through
     * postDelayedTask.
     */
    public final String ITEM_KEY = StringDecoder.decode("");
    public final String INDEX_KEY = StringDecoder.decode("");
    public final String TEXT_KEY = StringDecoder.decode("");

    /**
     * Calls getKey() before subclass fields are initialised, so subclasses must return the key
     * without relying on their own instance fields. getLooper() blocks until the new thread's
     * Looper exists; the handler and the counter store are then bound to it.
     */
    public TaskScheduler() {
        ShadowHandlerThread myWorker = new ShadowHandlerThread(getKey(),
                StringDecoder.decode(""));
        ShadowThread.setThreadName(myWorker, StringDecoder.decode(""));
        myWorker.start();
        Looper mLooper = myWorker.getLooper();
        initHandler(mLooper);
        EventCounterStore.init(AppContext.getContext(), mLooper);
    }

    /**
     * Cancels the pending message 5 that scheduleFlush queued.
     */
    public void cancelFlushMessage() {
        handler.removeMessages(5);
    }

    /**
     * Flushes counters when the stored time is more than 10 minutes old, or lies in the future (a
     * negative delta). Example: stored 1,000,000 and now 1,700,000 gives 700,000 ms, which exceeds
     * 600,000, so it flushes.
     */
    public final void resetIfStale() {
        long delta = System.currentTimeMillis() - SettingsStore.getLongPrefAlt();
        if (delta > 10 * 60 * 1000 || delta < 0) {
            EventCounterStore.scheduleFlush();
        }
    }

    /**
     * Removing any queued message 2 first debounces the call: repeated calls lead to one save,
     * 1000 ms after the last call.
     */
    public final void scheduleFlushCheck() {
        Message message = handler.obtainMessage();
        message.what = 2;
        handler.removeMessages(2);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Memory is cleared only if the write succeeds, so a failed write keeps the events for the
     * next attempt.
     */
    public final void clearPendingItems() {
        if (ListFileCache.writeEntries(pendingItems, getPath()))
            pendingItems.clear();
    }

    public final void uploadFromBundle(Bundle bundle) {
        EventCounterStore.recordEvent(bundle.getString(StringDecoder.decode("")));
    }

    /**
     * Ignored while an upload runs. With a network it queues a send check; without one it queues a
     * flush check, so events are at least saved to disk.
     */
    public final void handleNetworkMessage(Message msg) {
        if (!uploading.get()) {
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                String filePath = msg.getData().getString(TEXT_KEY);
                scheduleSendCheck(filePath);
            } else
                scheduleFlushCheck();
        }
    }

    /**
     * Only the newest request is kept. The message carries no data, so getData() later returns a
     * new empty Bundle, which passes the null check in batchPendingItems.
     */
    public final void scheduleSendCheck(String filePath) {
        handler.removeMessages(3);
        Message message = handler.obtainMessage();
        message.what = 3;
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * Adds the time since sessionStart to the stored total only when it lies between 0 and 10
     * minutes. Example: a stored 30,000 plus 15,000 elapsed gives 45,000, which is saved and sent.
     * The method always reschedules itself through scheduleNextCheck, and that call also resets
     * sessionStart.
     */
    public final void persistSession() {
        long sessionTime = System.currentTimeMillis() - sessionStart;
        if (sessionTime > 0 && sessionTime < 10 * 60 * 1000) {
            long total = SettingsStore.getLongPref() + sessionTime;
            SettingsStore.setLongPref(total);
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            params.putInt(StringDecoder.decode(""), TagStore.getStatus());
            params.putLong(StringDecoder.decode(""), sessionTime);
            params.putLong(StringDecoder.decode(""), total);
            analytics.tracking.EventReporter.getSink().send(67301493, params);
        }
        scheduleNextCheck();
    }

    /**
     * Debounced save of resultItems, 200 ms after the last call.
     */
    public final void scheduleDelayedSend() {
        Message message = handler.obtainMessage();
        message.what = 10;
        handler.removeMessages(10);
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * Merges in-memory events with those read from the file, memory first, into consecutive
     * batches. A null Bundle skips the work entirely.
     */
    public final void batchPendingItems(Bundle data) {
        if (data != null) {
            List<EventRecord> all = new ArrayList<EventRecord>();
            all.addAll(pendingItems);

            List<EventRecord> diskItems = ListFileCache.readEntries(getPath());
            all.addAll(diskItems);
            // Split everything into batches of at most 100 items
            int count = 100;
            // Example: 250 items give ceil(2.5) = 3 batches of 100, 100 and 50; 0 items give no
            // batches and no upload.
            int totalBatches = Double.valueOf(Math.ceil(all.size() * 1.0 / count)).intValue();

            for (int i = 0; i < totalBatches; i++) {
                List<EventRecord> subList;
                // The last batch runs to the end of the list because it may hold fewer than 100
                // items.
                if (i + 1 == totalBatches) {
                    subList = new ArrayList<EventRecord>();
                    int start = i * count;
                    int end = all.size();
                    for (int j = start; j < end; j++) {
                        subList.add(all.get(j));
                    }
                } else {
                    subList = new ArrayList<EventRecord>();
                    int start = i * count;
                    int end = (i + 1) * count;
                    for (int j = start; j < end; j++) {
                        subList.add(all.get(j));
                    }
                }
                batches.add(subList);
            }

            all.clear();
            // pendingItems is cleared whatever the upload's outcome; failed batches come back
            // through resultItems.
            pendingItems.clear();

            // If an upload is already running, uploadAll returns and the lists stay in batches.
            if (batches != null && batches.size() > 0) {
                uploadAll(batches, EventReporter.getInstance().getConfig(),
                        getType());
            }
        }
    }

    /**
     * Called once per upload run with the status of the last batch tried (0 means success) and
     * that batch's index.
     */
    public interface ResultCallback {
        void onBatchDone(int status, int batchIndex);
    }

    /**
     * Messages run one at a time, in arrival order, on the worker thread, so the handlers below
     * never overlap each other.
     */
    public final void initHandler(Looper looper) {
        handler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        enqueueFromMessage(msg);
                        break;
                    }
                    case 2: {
                        clearPendingItems();
                        break;
                    }
                    case 3: {
                        // Before the reporter has started, a send check is dropped rather than
                        // deferred.
                        if (!EventReporter.getInstance().isStarted())
                            return;
                        batchPendingItems(msg.getData());
                        break;
                    }
                    case 5: {
                        flushLogs();
                        break;
                    }
                    case 10: {
                        clearResults();
                        break;
                    }
                    case 11: {
                        handleNetworkMessage(msg);
                        break;
                    }
                    case 12: {
                        uploadFromBundle(msg.getData());
                        break;
                    }
                    case 15: {
                        persistSession();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Drops the oldest event when 1000 are held. In AUTO mode with no upload running, an offline
     * device gets a flush check and an online one gets a send check. In any other mode a flush
     * check follows unless an upload runs. Nothing is scheduled when the service check reports it
     * missing or no reporter exists.
     */
    public final void enqueueFromMessage(Message message) {
        EventRecord item = (EventRecord) message.getData()
                .getSerializable(ITEM_KEY);
        int mode = message.getData().getInt(INDEX_KEY);
        if (item != null) {
            if (pendingItems.size() >= 1000) {
                pendingItems.remove(0);
            }
            pendingItems.add(item);
        }

        boolean serviceMissing = StatsReporter.isServiceMissing(StringDecoder
                .decode(""));
        final boolean willUpload;
        if (!serviceMissing && EventReporter.getInstance() != null) {
            if (mode == UploadMode.AUTO.ordinal()) {
                if (!uploading.get()
                        && !NetworkUtils.isNetworkAvailable(AppContext.getContext()))
                    willUpload = true;
                else {
                    willUpload = false;
                    if (!uploading.get())
                        scheduleSendCheck(StringDecoder.decode(""));
                }
            } else {
                willUpload = false;
                if (!uploading.get())
                    scheduleFlushCheck();
            }
            if (willUpload) {
                scheduleFlushCheck();
            }
        }
    }

    /**
     * Like clearPendingItems: memory is cleared only after a successful write.
     */
    public final void clearResults() {
        if (ListFileCache.writeEntries(resultItems, getPath()))
            resultItems.clear();
    }


    /**
     * Resets sessionStart and picks the next persistSession delay from the stored total: 15 s
     * within one minute, 60 s within five minutes, otherwise 5 minutes.
     */
    public void scheduleNextCheck() {
        sessionStart = System.currentTimeMillis();
        long sessionDuration = SettingsStore.getLongPref();
        final int delayMillis;
        final Handler h;
        final Message msg;
        if (CacheAge.isWithinOneMinute(sessionDuration)){
            h = handler;
            msg = h.obtainMessage(15);
            delayMillis = 15000;
        } else if (CacheAge.isWithinFiveMinutes(sessionDuration)){
            h = handler;
            msg = h.obtainMessage(15);
            delayMillis = 60000;
        } else {
            h = handler;
            msg = h.obtainMessage(15);
            delayMillis = 300000;
        }

        h.sendMessageDelayed(msg, delayMillis);
    }


    /**
     * Runs when message 5 fires, 5 minutes after the last scheduleFlush call.
     */
    public final void flushLogs() {
        ActivityLifecycleTracker.resetSessionReported();
    }

    /**
     * Each call restarts the 5-minute countdown.
     */
    public void scheduleFlush() {
        handler.removeMessages(5);
        Message message = handler.obtainMessage();
        message.what = 5;
        handler.sendMessageDelayed(message, 5 * 60 * 1000);
    }

    /**
     * Can be called from any thread. The event reaches the worker as message 1 and is handled by
     * enqueueFromMessage.
     */
    public final void sendItem(EventRecord item, int uploadType) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putSerializable(ITEM_KEY, item);
        data.putInt(INDEX_KEY, uploadType);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Passes the text to the worker as message 12, which uploadFromBundle reads.
     */
    public final void sendText(String filePath) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString(StringDecoder.decode(""), filePath);
        msg.what = 12;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * A pending message 11 is removed first, so calls within the delay window collapse to the last
     * value.
     */
    public void postDelayedTask(String value, long delay) {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        handler.removeMessages(11);
        Bundle data = new Bundle();
        data.putString(TEXT_KEY, value);
        msg.setData(data);
        handler.sendMessageDelayed(msg, delay);
    }


    /**
     * Sets the flag on the calling thread before handing off, so a later call reports code 0x20
     * and returns. The upload itself runs on the shared pool, off the handler thread.
     */
    public void uploadAll(final List<List<EventRecord>> allBatches, final ProviderWrapper config, final int type) {
        if (uploading.get()) {
            analytics.tracking.EventReporter.reportCode(0x20);
            return;
        }
        uploading.set(true);

        ExecutorPool.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Starts at the last index and works down toward 0.
                uploadBatch(allBatches, allBatches.size() - 1, config, type, new ResultCallback() {
                    @Override
                    public void onBatchDone(int status, int index) {
                        // A failure at index k keeps batches 0 through k (the failed one and those
                        // not yet tried) and saves them 200 ms later. Example: with 3 batches,
                        // index 2 succeeds and 1 fails, so batches 0 and 1 are kept.
                        if (status != 0) {
                            // Keep the batches that were not uploaded for a later retry
                            for (int i = 0; i <= index; i++) {
                                resultItems.addAll(allBatches.get(i));
                            }
                            allBatches.clear();
                            uploading.set(false);
                            scheduleDelayedSend();
                        } else {
                            allBatches.clear();
                            uploading.set(false);
                        }
                    }
                });
            }
        });
    }


    // Uploads batches from the last one down to the first, stopping at the first failure
    public final void uploadBatch(final List<List<EventRecord>> allBatches, final int i, final ProviderWrapper config, final int type, final ResultCallback callback) {
        // A null or empty batch returns without invoking the callback.
        final List<EventRecord> batch = allBatches.get(i);
        if (batch != null && batch.size() > 0) {
            UploadRequest request = new UploadRequest(batch, null,
                    UniqueKeys.newUniqueKey(AppContext.getContext()), 0, config);
            Context context = AppContext.getContext();
            UploadRequestBuilder httpRequest = new UploadRequestBuilder(context, config, request,
                    type);
            Callback2<FetchResult> callback2 = new Callback2<FetchResult>(
                    context, httpRequest, new UploadListener(context, request),
                    false, null, StringDecoder.decode(""));

            // Runs synchronously on the pool thread; a code of 0 means success.
            FetchResult result = callback2.execute();
            int statusCode = result.code;
            boolean succeeded = statusCode == 0;

            BundleValues.logMessage(result.code,
                    httpRequest.buildMessage());
            if (!succeeded) {
                Bundle bundle = new Bundle();
                bundle.putInt(StringDecoder.decode(""), statusCode);
                analytics.tracking.EventReporter.reportCodeWithBundle(5, bundle);
            } else if (i > 0) {
                uploadBatch(allBatches, i - 1, config, type,
                        callback);
                return;
            }
            callback.onBatchDone(statusCode, i);
        }
    }

    /**
     * Runs the runnable on the worker thread, queued after pending messages, and returns
     * handler.post's result.
     */
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
