/*
 * Logs a show event, summarizes the controller's task info, and picks which value request to send
 * to SignTaskController. It sends "signin1" when the summary's second entry is 1, and
 * "task_for_others" otherwise. Both requests carry the amount and message held in shared Ref
 * cells, which another closure such as ValueSetterFunction can fill before this runs. Each request
 * gets its own nested callback. Both callbacks refresh LoginState and sync it when it is not yet
 * synced. One hands the bean back to the controller, and the other reports its first incentive
 * value to updateCounter.
 */
package app.reward2;

import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.bridge.coin.TaskInfoEntity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.analytics2.AnalyticsKt;
import app.module.core.ModuleLocator;
import app.analytics2.feature.coin.SignTaskController;

/**
 * SignTaskLauncher: 处理签到相关任务的逻辑控制。
 */
public final class SignTaskLauncher extends Lambda implements Function0 {

    public final SignInController host;
    /**
     * Shared mutable cells. Their values are read only when invoke_2 runs, not when this launcher
     * is built.
     */
    public final Ref.DoubleRef amount;
    public final Ref.ObjectRef<String> message;

    public SignTaskLauncher(SignInController controller, Ref.DoubleRef amountRef, Ref.ObjectRef<String> msgRef) {
        super(0);
        this.host = controller;
        this.amount = amountRef;
        this.message = msgRef;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        AnalyticsKt.logPurchaseEvent("sign_sp_show", null, null, null, null, null, null, null, null, null, null, 2046, null);
        TaskInfoEntity task = host.taskInfo;

        int duration = 0;
        int[] summary = (task != null) ? TaskStatusSummarizer.instance.summarizeTasks(task) : null;

        // A missing task, a null summary, or a summary shorter than two entries leaves duration at
        // 0, which selects task_for_others. For example, a summary of {3, 1} selects signin1,
        // while {3} or {3, 2} selects task_for_others.
        if (summary != null) {
            Integer v = ArraysKt.getOrNull(summary, 1);
            duration = (v != null) ? v : 0;
        }

        if (duration == 1) {
            ModuleLocator.instance.get(SignTaskController.class)
                    .requestTaskByValue("signin1", amount.element, message.element, new SignInRewardCallback(host));
        } else {
            ModuleLocator.instance.get(SignTaskController.class)
                    .requestTaskByValue("task_for_others", amount.element, message.element, new TaskForOthersCallback(host));
        }
    }

    /**
     * Callback for reward task for others.
     */
    public static final class TaskForOthersCallback extends Lambda implements Function1 {
        public final SignInController host;

        public TaskForOthersCallback(SignInController controller) {
            super(1);
            this.host = controller;
        }

        @Override
        public Object invoke(Object response) {
            // A reply of another type throws ClassCastException here. A null reply passes through
            // to the controller.
            SignRelationTaskBean sr = (SignRelationTaskBean) response;
            LoginState.companion.update();
            if (!LoginState.companion.isSynced()) {
                LoginState.companion.sync();
            }
            host.onSignRelationTask(sr);
            return Unit.INSTANCE;
        }
    }

    /**
     * Callback for reward value setter.
     */
    public static final class SignInRewardCallback extends Lambda implements Function1 {
        /**
         * The controller argument is accepted but not stored, and no member of this callback uses
         * it.
         */
        public SignInRewardCallback(SignInController controller) {
            super(1);
        }

        /**
         * Login state is refreshed before the value is taken. The value is taken as in
         * PromotionValueReporter, defaulting to 0, but it goes to updateCounter instead of
         * updateProgress.
         */
        public final void reportIncentValue(SignRelationTaskBean sr) {
            LoginState.companion.update();
            if (!LoginState.companion.isSynced()) {
                LoginState.companion.sync();
            }
            int val = 0;
            if (sr != null) {
                SignPromotionBean sp = sr.getPromotion();
                if (sp != null) {
                    ArrayList<IncentContentsItemBean> items = sp.getIncentContents();
                    if (items != null) {
                        IncentContentsItemBean it = CollectionsKt.getOrNull(items, 0);
                        if (it != null) {
                            val = it.getValue();
                        }
                    }
                }
            }
            ModuleLocator.instance.get(SignTaskController.class).updateCounter(val);
        }

        @Override
        public Object invoke(Object resp) {
            reportIncentValue((SignRelationTaskBean) resp);
            return Unit.INSTANCE;
        }
    }
}
