/*
 * Runs work in the background and chains follow-up steps onto it. call runs a Callable on the
 * shared cached pool, delay completes after a timer, and continueWith returns a new task that a
 * Continuation fills once this one is done. complete stores the result or error under the task's
 * lock, then takes and clears the queued steps and runs them outside the lock. A step added after
 * completion runs at once, so each registered step runs once, whether it was added before or after
 * the task completed.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A result that comes later, with steps that run after it on an executor.
 */
public class TaskRunner<T> {
    /**
     * Shared by every task: call and the one-argument continueWith both post here, and a cached
     * pool adds threads as needed so one long step does not hold up others.
     */
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    /**
     * One scheduler thread serves every delay task; it only completes them, and their
     * continuations then go to their own executors.
     */
    public static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();

    public boolean completed;
    public T result;
    public Exception error;
    /**
     * Steps waiting for completion; guarded by this task's monitor together with completed.
     */
    public final List<Runnable> continuations = new ArrayList<>();

    /** Runs the callable in the background. */
    public static <T> TaskRunner<T> call(final Callable<T> callable) {
        final TaskRunner<T> task = new TaskRunner<>();
        DEFAULT_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run(callable);
            }
        });
        return task;
    }

    /** Completes after the delay. */
    public static TaskRunner<Void> delay(long millis) {
        final TaskRunner<Void> task = new TaskRunner<>();
        TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                task.complete(null, null);
            }
        }, millis, TimeUnit.MILLISECONDS);
        return task;
    }

    public <R> TaskRunner<R> continueWith(Continuation<T, R> continuation) {
        return continueWith(continuation, DEFAULT_EXECUTOR);
    }

    /**
     * The step does not run the continuation itself but posts it to executor, so the thread that
     * completes this task is not held by it. The continuation receives this task rather than its
     * value, so it reads result or error itself; an exception it throws becomes next's error.
     */
    public <R> TaskRunner<R> continueWith(final Continuation<T, R> continuation, final Executor executor) {
        final TaskRunner<R> next = new TaskRunner<>();
        final Runnable step = new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        next.run(new Callable<R>() {
                            @Override
                            public R call() throws Exception {
                                return continuation.then(TaskRunner.this);
                            }
                        });
                    }
                });
            }
        };
        // completed is checked and the step added under the same lock that complete uses, so a
        // step that arrives while complete is draining is never lost: either complete finds it in
        // the list or this code sees completed and runs it.
        synchronized (this) {
            if (!completed) {
                continuations.add(step);
                return next;
            }
        }
        step.run();
        return next;
    }

    /**
     * An exception from the callable completes the task with a null result and that error; an
     * Error is not caught and leaves the task incomplete.
     */
    public void run(Callable<T> callable) {
        try {
            complete(callable.call(), null);
        } catch (Exception e) {
            complete(null, e);
        }
    }

    public void complete(T result, Exception error) {
        List<Runnable> steps;
        synchronized (this) {
            this.result = result;
            this.error = error;
            completed = true;
            // The steps are copied and cleared inside the lock but run after it, so a step that
            // adds continuations or takes this lock cannot deadlock, and no step runs twice.
            steps = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable step : steps) {
            step.run();
        }
    }
}
