/*
 * Runs when invoked as a no-argument function: logs a show event, reads the controller's current
 * task info to see whether the new-user task is still pending, and requests that task or the task
 * for others from SignTaskController. The amount and ID sent come from two shared Ref boxes. The
 * chosen callback later hands the returned SignRelationTaskBean to the controller.
 */
package app.reward2;

import com.weldeza.bridge.coin.TaskInfoEntity;

import app.analytics2.AnalyticsKt;
import app.module.core.ModuleLocator;
import app.analytics2.feature.coin.SignTaskController;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DefaultTaskCallback extends Lambda implements Function0 {
    public final SignInController presenter;
    /**
     * The Ref boxes are read only when execute runs, so values written into them after
     * construction are the ones sent.
     */
    public final Ref.DoubleRef amountRef;
    public final Ref.ObjectRef<String> ritIdRef;

    public DefaultTaskCallback(SignInController controller, Ref.DoubleRef amount, Ref.ObjectRef<String> ritId) {
        super(0);
        this.presenter = controller;
        this.amountRef = amount;
        this.ritIdRef = ritId;
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        int[] stats;
        AnalyticsKt.logPurchaseEvent(
            "nu_pkg_sp_show",
            null, null, null, null, null, null, null, null, null, null,
            2046, null
        );
        SignInController ctrl = presenter;
        TaskInfoEntity entity = ctrl.taskInfo;
        // With no task info there is no summary, which falls through to a flag of 0 and the task
        // for others.
        if (entity != null) {
            TaskStatusSummarizer prop = TaskStatusSummarizer.instance;
            Intrinsics.checkNotNull(entity);
            stats = prop.summarizeTasks(entity);
        } else stats = null;
        int newUserFlag = 0;
        if (stats != null) {
            // Element 0 is the new-user pending flag, and getOrNull keeps an empty array at 0.
            // Example: a summary of {1,0,0,0} selects task_new_user with NewUserTaskCallback.
            Integer v = ArraysKt.getOrNull(stats, 0);
            if (v != null) newUserFlag = v;
        }
        SignTaskController ctrlRef = ModuleLocator.instance.get(SignTaskController.class);
        double amt = amountRef.element;
        String pos = ritIdRef.element;
        Function1 callback;
        String taskName;
        if (newUserFlag == 0) {
            callback = new OthersTaskCallback(presenter);
            taskName = "task_for_others";
        } else {
            callback = new NewUserTaskCallback(presenter);
            taskName = "task_new_user";
        }
        ctrlRef.requestTaskByValue(taskName, amt, pos, callback);
    }
}
