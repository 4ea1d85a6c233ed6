/*
 * Runs the sign-in step for a SignInController: it logs a show event, picks a task id from the
 * owner's task info and asks the sign task controller to request that task with a shared amount
 * and label. The chosen callback handles the result.
 */
package app.reward2;

import com.weldeza.bridge.coin.TaskInfoEntity;

import app.analytics2.AnalyticsKt;
import app.analytics2.feature.coin.SignTaskController;
import app.module.core.ModuleLocator;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class SignInTask extends Lambda implements Function0 {

    /**
     * The Ref holders are read when invoke runs, so the values sent are whatever they hold at that
     * moment, including values stored after construction.
     */
    public final Ref.DoubleRef amount;

    public final SignInController owner;

    public final Ref.ObjectRef<String> label;

    public SignInTask(SignInController owner, Ref.DoubleRef amount, Ref.ObjectRef<String> label) {
        super(0);
        this.owner = owner;
        this.amount = amount;
        this.label = label;
    }

    @Override
    public Object invoke() {
        startSignIn();
        return Unit.INSTANCE;
    }

    public final void startSignIn() {
        AnalyticsKt.logPurchaseEvent("sign_sp_show", null, null, null, null, null, null, null, null, null, null, 2046, null);
        int taskType = 0;
        Integer tmpInt;
        int[] arrInfo = null;
        TaskInfoEntity taskInfo = owner.taskInfo;
        if (taskInfo != null) {
            // Index 1 of the summary picks the task type; a null taskInfo or an array shorter than
            // two leaves it at 0.
            arrInfo = TaskStatusSummarizer.instance.summarizeTasks(taskInfo);
        }
        if (arrInfo != null
                && (tmpInt = ArraysKt.getOrNull(arrInfo, 1)) != null) {
            taskType = tmpInt;
        }
        SignTaskController controller;
        double amount_val;
        String label_val;
        Function1 callback;
        String taskId;

        // Only type 1 requests signin1 with SignInCallback; every other value, including the
        // default 0, requests task_for_others with TaskForOthersCallback.
        if (taskType == 1) {
            controller = ModuleLocator.instance.get(SignTaskController.class);
            amount_val = amount.element;
            label_val = label.element;
            callback = new SignInCallback(owner);
            taskId = "signin1";
        } else {
            controller = ModuleLocator.instance.get(SignTaskController.class);
            amount_val = amount.element;
            label_val = label.element;
            callback = new TaskForOthersCallback(owner);
            taskId = "task_for_others";
        }
        controller.requestTaskByValue(taskId, amount_val, label_val, callback);
    }
}
