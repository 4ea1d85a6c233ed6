/*
 * Contract for a task: a type, a key and a path, which TaskScheduler uses for uploads, its thread
 * and its disk cache.
 */
package app.task;

public abstract class TaskBase {

    public abstract int getType();

    public abstract String getKey();

    public abstract String getPath();
}
