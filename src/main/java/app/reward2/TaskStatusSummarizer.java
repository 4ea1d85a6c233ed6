/*
 * Scans every task in every category of a TaskInfoEntity and condenses three known task names into
 * a four-slot int array. It also holds a static rewardState flag that starts at 1 and that
 * DialogBindAction clears to 0.
 */
package app.reward2;

import android.text.TextUtils;

import com.weldeza.bridge.coin.TaskInfoEntity;
import com.weldeza.bridge.coin.TaskInfoItemBean;
import com.weldeza.bridge.coin.TasksItemBean;

import kotlin.jvm.internal.Intrinsics;

public final class TaskStatusSummarizer {
    public static int rewardState = 1;
    public static final TaskStatusSummarizer instance = new TaskStatusSummarizer();

    /**
     * Returns {new-user task pending, signin1 pending, 7-day task pending, 7-day task done count};
     * a pending flag is 1 when the task is not completed.
     */
    public final int[] summarizeTasks(TaskInfoEntity taskInfoEntity) {
        Intrinsics.checkNotNullParameter(taskInfoEntity, "taskInfoEntity");
        int[] result = new int[4];
        result[0] = 0;
        result[1] = 0;
        result[2] = 0;
        result[3] = 0;
        for (TaskInfoItemBean category : taskInfoEntity.getTaskInfo()) {
            for (TasksItemBean task : category.getTasks()) {
                // TextUtils.equals accepts null, so a task with a null or unknown name matches no
                // branch and is skipped.
                if (TextUtils.equals(task.getTaskName(), "task_new_user")) {
                    if (task.getStatus().getCompleted() == 0) {
                        result[0] = 1;
                    }
                } else if (TextUtils.equals(task.getTaskName(), "signin1")) {
                    if (task.getStatus().getCompleted() == 0) {
                        result[1] = 1;
                    }
                } else if (TextUtils.equals(task.getTaskName(), "task_7days")) {
                    // Flags are only ever set to 1, so any pending duplicate marks its task
                    // pending, but the done count is overwritten and the last task_7days seen
                    // wins. Example: done 3 and completed 0 give slot 2 = 1 and slot 3 = 3.
                    result[3] = task.getStatus().getDone();
                    if (task.getStatus().getCompleted() == 0) {
                        result[2] = 1;
                    }
                }
            }
        }
        return result;
    }
}
