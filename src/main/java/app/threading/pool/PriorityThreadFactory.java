/*
 * Builds PriorityThread workers that all share one priority. Each gets a name of the form
 * prefix-N, where N is counted per factory starting at 0.
 */
package app.threading.pool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final int priority;
    /**
     * getAndIncrement is atomic, so concurrent newThread calls never reuse a number: the first
     * thread is named prefix-0, the second prefix-1.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    public PriorityThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    public static int getPriority(PriorityThreadFactory factory) {
        return factory.priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new PriorityThread(this, runnable, namePrefix + '-' + threadCount.getAndIncrement());
    }
}
