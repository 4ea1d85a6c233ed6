/*
 * Lazily created, process-wide singleton that holds a bounded background thread pool and a started
 * HandlerThread. getInstance builds both on first use. submit hands tasks to the pool and returns
 * null instead of throwing when the pool rejects them.
 */
package app.threading.pool;

import android.os.HandlerThread;
import android.os.Process;

import app.strings.StringDecoder;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WorkerExecutor {
    public HandlerThread handlerThread;

    /**
     * This is volatile so that the double-checked lock in getInstance never publishes a partly
     * built instance.
     */
    public static volatile WorkerExecutor instance;
    public BlockingQueue<Runnable> taskQueue = null;
    public ThreadPoolExecutor executor = null;

    public WorkerExecutor() {
        taskQueue = new LinkedBlockingQueue<>(8);
        // The pool grows to 5 threads, then queues up to 8 tasks, then adds threads up to 16, and
        // idle extra threads stop after 30 seconds. Example: with 16 busy threads and 8 queued
        // tasks, the 25th submit is rejected.
        executor = new ShadowThreadPoolExecutor(5, 16, 30, TimeUnit.SECONDS, taskQueue, new PriorityThreadFactory(StringDecoder.decode(""), Process.THREAD_PRIORITY_BACKGROUND), StringDecoder.decode(""), true);
        handlerThread = new ShadowHandlerThread(StringDecoder.decode(""), StringDecoder.decode(""));
        ShadowThread.setThreadName(handlerThread, StringDecoder.decode(""));
        handlerThread.start();
    }

    public static WorkerExecutor getInstance() {
        if (null == instance) {
            synchronized (WorkerExecutor.class) {
                if (null == instance) {
                    instance = new WorkerExecutor();
                }
            }
        }
        return instance;
    }

    public static HandlerThread getHandlerThread() {
        return getInstance().handlerThread;
    }

    public Future<?> submit(Runnable runnable) {
        Future<?> future = null;
        try {
            future = executor.submit(runnable);
        } catch (RejectedExecutionException e) {
            // a rejected task yields no future
        }
        // Null means the task was rejected and will not run, so callers must check for it.
        return future;
    }

}
