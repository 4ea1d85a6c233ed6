/*
 * Extends FileCallback with an onComplete signal for the end of the task.
 */
package callback.api;

public interface FileTaskCallback<T> extends FileCallback {
    void onComplete();
}
