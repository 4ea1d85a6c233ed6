/*
 * Keeps an in-memory map of download tasks in step with the download rows of a content provider
 * and drives them. A change to those rows, seen by SettingsObserver, or a call to scheduleSync
 * posts a message to a background worker thread, where messageCallback runs performSync while
 * holding the taskMap lock. performSync reads every row, refreshes or creates the matching task,
 * and deletes rows flagged deleted. It starts downloads on the thread pool or media scans, drops
 * tasks whose rows are gone, hands tasks to SignRelationApi and sets a wake-up for the earliest
 * next action. One shared instance is created through getInstance.
 */
package app.download.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import androidx.annotation.VisibleForTesting;
import androidx.collection.LongSparseArray;

import app.strings.StringDecoder;
import sdk.component.ServiceClasses;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * 任务调度器，负责调度下载任务
 */
public class SyncScheduler {
    // 单例
    public static SyncScheduler instance;
    // 任务管理的Map, key为任务ID
    public final LongSparseArray<DownloadInfo> taskMap = new LongSparseArray<>();
    // 下载线程池
    public ExecutorService executor = null;
    public Context context;
    public Service service;
    public ReportListener jobTracker;
    public MediaScanner notifier;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public SettingsObserver observer;

    /**
     * Supplies the clock performSync uses as its reference time, and cancels a task's notification
     * on removal.
     */
    @VisibleForTesting
    public NetworkMonitor store;
    /**
     * Receives the tasks collected in pendingTasks after each sync and is told when a task is
     * removed.
     */
    public SignRelationApi alarmScheduler;

    /**
     * Rebuilt from scratch on every sync; holds the tasks passed to alarmScheduler.update that
     * time.
     */
    public LongSparseArray<DownloadInfo> pendingTasks = new LongSparseArray<>();
    /**
     * Gains a task id the first time isFinished holds for it, and ids are never removed here, so
     * such a task is handed to the alarm scheduler in that one sync and skipped afterwards.
     */
    public List<Long> activeIds = new ArrayList<>();

    /**
     * Creates the download thread pool.
     */
    public final ExecutorService createExecutor() {
        // Fifty core threads on an unbounded queue, so the pool never grows past its core size and
        // extra work queues; core threads time out after ten idle seconds, letting the pool shrink
        // to zero.
        ThreadPoolExecutor executor = new ShadowThreadPoolExecutor(50, 50, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), StringDecoder.decode(""), true);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Order matters: store must exist before SignRelationApi takes it, and the worker handler must
     * be ready before the observer is registered, since a change callback calls scheduleSync.
     */
    public SyncScheduler(Service service) {
        this.service = service;
        context = service.getApplicationContext();
        executor = createExecutor();
        if (store == null) {
            store = new NetworkMonitor(context);
        }
        jobTracker = DownloadStore.getInstance(context).getObserver();
        workerThread = new ShadowHandlerThread(StringDecoder.decode(""), StringDecoder.decode(""));
        ShadowThread.setThreadName(workerThread, StringDecoder.decode(""));
        // Started before getLooper, which waits for the looper of a started thread.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), messageCallback);
        notifier = new MediaScanner(context);
        alarmScheduler = new SignRelationApi(this.service, store, DownloadStore.getInstance(context).getStatus());
        observer = new SettingsObserver();
        // The true flag also covers descendant URIs, so changes to individual download rows
        // trigger a sync as well.
        context.getContentResolver().registerContentObserver(DownloadUris.getContentUri(context), true, observer);
    }

    /**
     * The class lock makes creation happen once; a later call with another service returns the
     * first instance unchanged, and setService is the way to switch services.
     */
    public static SyncScheduler getInstance(Service service) {
        synchronized (SyncScheduler.class) {
            if (instance == null) {
                instance = new SyncScheduler(service);
            }
            return instance;
        }
    }

    /**
     * Runs on workerThread; every message is treated as a sync request whose obj is an Object
     * array with the isJob flag first.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean isJob = ((Boolean) ((Object[]) msg.obj)[0]);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Holding taskMap keeps other code that locks the map out while rows are merged.
            synchronized (taskMap) {
                performSync(isJob);
                return true;
            }
        }
    };

    @VisibleForTesting
    public final synchronized void updateState(DownloadInfo task, int deleted) {

    }

    /**
     * Resumes or starts downloads for any details that have changed.
     *
     * @return whether any task reported pending work
     */
    public final boolean performSync(boolean isJob) {

        boolean hasPendingTask = false;
        long time = store.currentTimeMillis();

        // Starts with every known task id; each id found in the cursor is crossed off, so what
        // remains after the loop are tasks whose rows are gone.
        Set<Long> remainIds = new HashSet<>();
        // Long.MAX_VALUE means no wake-up wanted; each task can only lower it.
        long delay = Long.MAX_VALUE;

        // 获取队列中的任务
        for (int i = 0; i < taskMap.size(); i++) {
            remainIds.add(taskMap.keyAt(i));
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(DownloadUris.getContentUri(context), null, null,
                null, null);
        // A null cursor ends the sync at once with false, leaving the map, alarms and wake-ups
        // untouched.
        if (cursor == null) {
            return hasPendingTask;
        }

        try {
            DownloadInfo.Reader taskInfo = new DownloadInfo.Reader(resolver, cursor);
            // getColumnIndexOrThrow throws if the id column is missing, which lands in the catch
            // below.
            int idIds = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
            while (cursor.moveToNext()) {

                long taskId = cursor.getLong(idIds);
                remainIds.remove(taskId);

                // Existing tasks are refreshed in place so in-flight state survives; unknown ids
                // get a new task, which createTask adds to the map.
                DownloadInfo task = taskMap.get(taskId);
                if (task != null) {
                    taskInfo.updateFromDatabase(task);
                } else {
                    task = createTask(taskInfo, time);
                }

                // A deleted task's row is removed from the provider; the task stays in the map
                // until a later sync no longer finds its row.
                if (task.deleted) {
                    resolver.delete(task.getDownloadUri(), null, null);
                    updateState(task, 1);
                } else {
                    // hasPendingTask becomes true if either start call reports work for any task.
                    hasPendingTask |= task.startDownloadIfReady(executor, isJob);
                    hasPendingTask |= task.startScanIfReady(notifier);
                }
                long nextActionMillis = task.nextActionMillis(time);
                // Both 0 and Long.MAX_VALUE are ignored; tasks returning 5000, 0 and MAX leave
                // delay at 5000, so the wake-up lands at time + 5000.
                if (nextActionMillis != Long.MAX_VALUE && nextActionMillis != 0) {
                    delay = Math.min(nextActionMillis, delay);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // The rows after the failure were not read: none of their tasks counts as deleted
            remainIds.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // 移除数据库中已不存在的任务
        for (Long id : remainIds) {
            // removeTask needs the id to be in taskMap; every id here came from its keys.
            removeTask(id);
        }

        //AlarmScheduler
        pendingTasks.clear();
        if (taskMap != null) {
            // Example: task 7, first seen with status 200 and visibility 1, joins activeIds and is
            // still put into pendingTasks this time, then left out of every later sync.
            for (int i = 0; i < taskMap.size(); i++) {
                DownloadInfo task = taskMap.valueAt(i);
                if (!activeIds.contains(task.id)) {
                    if (isFinished(task)) {
                        activeIds.add(task.id);
                    }
                    pendingTasks.put(task.id, taskMap.get(task.id));
                }
            }
        }
        alarmScheduler.update(pendingTasks);

        // 有任务要调度
        if (delay > 0 && delay < Long.MAX_VALUE) {
            // Before Lollipop a one-shot broadcast to the receiver class is set through
            // AlarmManager; later versions use JobScheduler.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(DownloadSettings.alarmAction(context.getPackageName()));
                intent.setClassName(context.getPackageName(), ServiceClasses.receiverClass().getName());
                intent.setPackage(context.getPackageName());
                AlarmManager alarms = (AlarmManager) service.getSystemService(StringDecoder.decode(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From KitKat on, plain set may be deferred, so setExact is used; older
                    // versions use set.
                    alarms.setExact(AlarmManager.RTC_WAKEUP, time + delay,
                            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                } else {
                    alarms.set(AlarmManager.RTC_WAKEUP, time + delay,
                            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                }
            } else {
                JobScheduler scheduler = (JobScheduler) context.getSystemService(StringDecoder.decode(""));

                // A fixed job id means each schedule call replaces a pending job with that id, so
                // only the latest delay stays in effect.
                JobInfo.Builder builder = new JobInfo.Builder(
                        2097408,
                        new ComponentName(context.getPackageName(), ServiceClasses.getJobServiceClass().getName()));
                // setMinimumLatency takes the relative delay, unlike the alarm path, which adds it
                // to time.
                JobInfo job = builder.setMinimumLatency(delay).build();
                if (scheduler != null) {
                    scheduler.schedule(job);
                }
            }

        }

        return hasPendingTask;
    }

    /**
     * Keeps a local copy of the info about a download.
     */
    public final DownloadInfo createTask(DownloadInfo.Reader taskInfo, long now) throws JSONException {
        // The new task is put in taskMap before it is returned; the now argument is not read here.
        DownloadInfo task = taskInfo.newDownloadInfo(context, store, jobTracker);
        taskMap.put(task.id, task);
        task.logState(StringDecoder.decode(""));
        return task;
    }

    public final boolean isFinished(DownloadInfo info) {
        // True only when status is 200 and visibility is 1.
        return info.status == 200
                && info.visibility == 1;
    }

    /**
     * External API to cause the scheduler to update.
     */
    public void scheduleSync(boolean isJob) {
        // Removing queued messages first collapses a burst of calls into one pending sync carrying
        // the isJob value of the last call.
        workerHandler.removeMessages(1);
        workerHandler.obtainMessage(1, new Object[]{isJob}).sendToTarget();
    }

    public void stop() {
        if (notifier != null) {
            notifier.disconnect();
        }
    }

    /**
     * 删除任务，并回调删除监听
     *
     * @param id 任务ID
     */
    public final void removeTask(long id) {
        DownloadInfo task = taskMap.get(id);
        // A task with status 192 is set to 490 and reported to jobTracker before it goes away.
        if (task.status == 192) {
            task.status = 490;
            if (jobTracker != null) {
                jobTracker.onProgress(id);
            }
        }
        task.logState(StringDecoder.decode(""));
        alarmScheduler.remove(id);
        store.cancelNotification(id);
        taskMap.remove(task.id);
        // Unless skipReport is set, reports the final state with the time elapsed since startTime
        // by the system clock.
        if (!task.skipReport) {
            long totalTime = System.currentTimeMillis() - task.startTime;
            StatsReporter.reportDetailedPlay(context, id, task.status,
                    task.url, task.fileName, task.mimeType, task.totalBytes, totalTime,
                    (int) task.currentBytes, task.errorMessage, task.errorCode);
        }
    }

    public void setService(Service service) {
        this.service = service;
        if (null != alarmScheduler) {
            alarmScheduler.setService(service);
        }
    }

    public class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            // The no-argument Handler binds to the looper of the constructing thread, so the
            // scheduler must be built on a thread that has one.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // Every change, self-caused or not, requests a non-job sync.
            scheduleSync(false);
        }

    }
}
