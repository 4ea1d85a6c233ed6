package tasks;

/** A step that runs when a task is done and makes the result of the next task. */
public interface Continuation<T, R> {
    R then(TaskRunner<T> task) throws Exception;
}
