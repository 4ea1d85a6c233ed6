/*
 * Builds one shared thread pool when the class loads, sized from the processor count. On 4 cores
 * it keeps 5 core threads and allows up to 9. Waiting tasks go into an unbounded queue, and idle
 * threads, core ones included, end after 10 seconds.
 */
package app.analytics;

import android.annotation.SuppressLint;

import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.strings.StringDecoder;

public class ExecutorPool {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    public static final ThreadPoolExecutor EXECUTOR = createExecutor();

    public static ThreadPoolExecutor createExecutor() {
        ThreadPoolExecutor executor = new ShadowThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), StringDecoder.decode(""), true);
        // Without this call core threads would stay alive for good; with it the pool can shrink to
        // zero threads while idle.
        setCoreTimeOut(executor,true);
        return executor;
    }

    /**
     * Silences the lint API-level check on allowCoreThreadTimeOut.
     */
    @SuppressLint("NewApi")
    public static void setCoreTimeOut(ThreadPoolExecutor executor, boolean value) {
        executor.allowCoreThreadTimeOut(value);
    }
}
