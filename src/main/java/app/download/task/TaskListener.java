/*
 * Receives task lifecycle notifications: six methods take a Callback2 task object and three take
 * only a numeric task id.
 */
package app.download.task;

import app.callback.Callback2;

/**
 * 任务状态监听回调
 *
 */

public interface TaskListener {

    void onStarted(Callback2 task);

    void onPaused(Callback2 task);

    void getById(long taskId);

    void removeById(long taskId);

    void cancelById(long taskId);

    void onUpdated(Callback2 task);

    void onAdded(Callback2 task);

    void onRemoved(Callback2 task);

    void onFinished(Callback2 task);

}
