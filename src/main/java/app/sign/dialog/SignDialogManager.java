/*
 * Registers itself in the module registry under the SignTaskController class name, then acts as
 * that controller: it builds and shows reward, task, rule, countdown and confirmation dialogs and
 * sends sign-task network requests. The coin dialog and the task dialog are kept in fields so
 * later calls can update their counts or dismiss them; showing a new one first dismisses a visible
 * predecessor, and destroy clears both. Requests go through a parameter object that CacheManager
 * makes from the application context, and each reply is routed to a callback class that turns it
 * into a SignRelationTaskBean or null.
 */
package app.sign.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import app.module.core.ModuleRegistry;
import app.analytics2.feature.coin.SignTaskController;
import platform.common.core.sign.type.AdPositionType;
import app.cache2.CacheManager;
import app.env.AppContext;
import app.core.ui.sign.ResourceIds;
import app.strings.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.reward.ConfirmCountdownDialog;
import app.reward.CountdownDialog;
import app.reward.EarnCoinsDialog;
import app.reward.LotteryDialog;
import app.reward.RewardDialog;
import app.reward.RewardPopupDialog;
import app.reward.SignRelationTaskRequest;
import reward.SignTaskRequest;
import reward.TaskCountRequest;
import reward.TaskPresenter;
import reward.ValueRewardDialog;
import app.reward.WithdrawTask;

public final class SignDialogManager implements SignTaskController {
    /**
     * Coin dialog owned by this manager; set by showCoinDialog, read by updateCounter and cleared
     * by destroy.
     */
    public RewardDialog rewardDialog;
    /**
     * Task dialog owned by this manager; set by showTaskDialog, updated by updateProgress and
     * cleared by destroy.
     */
    public RewardPopupDialog taskDialog;

    @Override
    public void updateProgress(int count) {
        // The count is forwarded only when a task dialog is held; before showTaskDialog or after
        // destroy the call does nothing.
        RewardPopupDialog currentTaskDialog = this.taskDialog;
        if (currentTaskDialog != null) {
            currentTaskDialog.setCount(count);
        }
    }

    @Override
    public void showSignDialog(Context context, Function0<Unit> onSave) {
        // The presenter is not stored, so destroy does not reach it.
        new TaskPresenter(context, onSave).show();
    }

    @Override
    public void destroy() {
        // Each held dialog is dismissed before its field is nulled, so a later updateCounter or
        // updateProgress finds no dialog and does nothing.
        RewardDialog currentCoinDialog = this.rewardDialog;
        if (currentCoinDialog != null) {
            currentCoinDialog.dismiss();
        }
        this.rewardDialog = null;
        RewardPopupDialog currentTaskDialog = this.taskDialog;
        if (currentTaskDialog != null) {
            currentTaskDialog.dismiss();
        }
        this.taskDialog = null;
    }

    @Override
    public void init(Context context) {
        // Registering under the interface's fully qualified name lets a lookup by
        // SignTaskController find this instance; lookups made before init do not find it.
        ModuleRegistry registry = ModuleRegistry.instance;
        String name = SignTaskController.class.getName();
        registry.register(name, this);
    }

    @Override
    public void submitSignRequestShort(double targetAmount, String relevanceId, String taskId, String childLevelB, String childLevelC, int levelNum, Function1<? super SignRelationTaskBean, Unit> onResult) {
        // Without an application context no request is sent and onResult is never called, so
        // callers get no null reply in that case.
        Context context = AppContext.getContext();
        if (context != null) {
            // Unlike submitSignRequest, no declaration cost is sent. The fixed values 4 and 1 and
            // the decoded string go out as they stand, and SuccessOnlyCallback gives onResult the
            // bean only for code 1, otherwise null.
            CacheManager.instance.createParams(context).get(new WithdrawTask(targetAmount, relevanceId, taskId, childLevelB, childLevelC, levelNum, 4, StringDecoder.decode(""), 1), new SuccessOnlyCallback(onResult));
        }
    }

    @Override
    public void submitSignRequest(double targetAmount, String relevanceId, String taskId, String childLevelB, String childLevelC, int levelNum, String declarationCost, Function1<? super SignRelationTaskBean, Unit> onResult) {
        Context context = AppContext.getContext();
        if (context != null) {
            // This is the same request as submitSignRequestShort, with the declaration cost added.
            // SignRewardCallback also passes the bean only on code 1, and null on any other code
            // or on an error.
            CacheManager.instance.createParams(context).get(new SignTaskRequest(targetAmount, relevanceId, taskId, childLevelB, childLevelC, levelNum, declarationCost, 4, StringDecoder.decode(""), 1), new SignRewardCallback(onResult));
        }
    }

    // Stops the running count animation and shows the given value directly.
    @Override
    public void updateCounter(int newCount) {
        RewardDialog currentCoinDialog = this.rewardDialog;
        if (currentCoinDialog != null) {
            // A null animator is skipped, and the text below is still set.
            ValueAnimator valueAnimator = currentCoinDialog.numberAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            TextView textView = (TextView) currentCoinDialog.findViewById(ResourceIds.countText);
            // A missing text view leaves the params null and skips the width reset; otherwise the
            // existing params object is changed in place.
            ViewGroup.LayoutParams layoutParams = textView == null ? null : textView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // For a NEW_COMER dialog, a count of 0 shows a decoded fixed text instead of a digit.
            // Any other type, or a nonzero count such as 5, shows String.valueOf of the count,
            // here "5".
            if (currentCoinDialog.positionType == AdPositionType.NEW_COMER && newCount == 0) {
                TextView textView2 = (TextView) currentCoinDialog.findViewById(ResourceIds.countText);
                if (textView2 != null) {
                    textView2.setText(StringDecoder.decode(""));
                }
            } else {
                TextView textView3 = (TextView) currentCoinDialog.findViewById(ResourceIds.countText);
                if (textView3 != null) {
                    textView3.setText(String.valueOf(newCount));
                }
            }
        }
    }

    @Override
    public void showRewardDialog(Context context, double rewardText, Function1<? super Dialog, Unit> onShown, Function0<Unit> onClose) {
        // The dialog is not stored, so neither updateCounter nor destroy reaches it.
        new ValueRewardDialog(context, rewardText, onShown, onClose).show();
    }

    @Override
    public void showConfirmDialog(Context context, Function0<Unit> onClose, Function1<? super Dialog, Unit> onShown) {
        new EarnCoinsDialog(context, onClose, onShown).show();
    }

    @Override
    public void showCoinDialog(Context context, AdPositionType positionType, Function0<Unit> onForward, Function0<Unit> onRetry) {
        // Replaces the held coin dialog: a visible one is dismissed and a hidden one is just
        // dropped. The new dialog is stored before show, so updateCounter can reach it.
        RewardDialog currentCoinDialog = this.rewardDialog;
        boolean showing = false;
        if (currentCoinDialog != null && currentCoinDialog.isShowing()) {
            showing = true;
        }
        if (showing && this.rewardDialog != null) {
            this.rewardDialog.dismiss();
        }
        this.rewardDialog = null;
        RewardDialog rewardDialog = new RewardDialog(context, positionType, onForward, onRetry);
        this.rewardDialog = rewardDialog;
        rewardDialog.show();
    }

    @Override
    public void showTaskDialog(Context context, AdPositionType positionType, Function0<Unit> onShown, Function0<Unit> onClose, Function0<Unit> onRetry) {
        // The same replacement rule as showCoinDialog applies here, for the task dialog that
        // updateProgress updates.
        Dialog currentTaskDialog = this.taskDialog;
        boolean showing = false;
        if (currentTaskDialog != null && currentTaskDialog.isShowing()) {
            showing = true;
        }
        if (showing && this.taskDialog != null) {
            this.taskDialog.dismiss();
        }
        this.taskDialog = null;
        RewardPopupDialog dialog = new RewardPopupDialog(context, positionType, onShown, onClose, onRetry);
        this.taskDialog = dialog;
        dialog.show();
    }

    @Override
    public void showSignRuleDialog(Context context, Function0<Unit> onClose) {
        new LotteryDialog(context, onClose).show();
    }

    @Override
    public void showTimerDialog(Context context, boolean showAnimation, long duration, Function1<? super Dialog, Unit> onShown, Function0<Unit> onClose, Function0<Unit> onTimeEnd) {
        CountdownDialog dialog = new CountdownDialog(context, showAnimation, duration, onTimeEnd);
        // The dismiss callback is assigned only after show, so a dismiss before this assignment
        // would not run onClose. onClose may be null because DismissAction skips a null callback.
        // onShown then receives the shown dialog.
        dialog.show();
        dialog.onDismissCallback = new DismissAction(onClose);
        if (onShown != null) {
            onShown.invoke(dialog);
        }
    }

    @Override
    public void showTimerDialogWithListener(Context context, boolean showAnimation, long duration, Function1<? super Dialog, Unit> onShown, Function0<Unit> onClose, Function0<Unit> onTimeEnd, Function2<? super Dialog, ? super Boolean, Unit> result) {
        // Same order as showTimerDialog, but result is also passed into the dialog and onClose is
        // wrapped in CancelAction.
        ConfirmCountdownDialog dialog = new ConfirmCountdownDialog(context, showAnimation, duration, onTimeEnd, result);
        dialog.show();
        dialog.onDismissCallback = new CancelAction(onClose);
        if (onShown != null) {
            onShown.invoke(dialog);
        }
    }

    @Override
    public void requestTaskByValue(String relevanceId, double declarationCost, String childLevelB, Function1<? super SignRelationTaskBean, Unit> onResult) {
        Context context = AppContext.getContext();
        if (context != null) {
            // TaskResultCallback forwards the reply's data for any code, not only 1; the bean is
            // null only for a null reply or an error.
            CacheManager.instance.createParams(context).get(new SignRelationTaskRequest(declarationCost, childLevelB, relevanceId), new TaskResultCallback(onResult));
        }
    }

    @Override
    public void requestTaskByCount(String relevanceId, int count, Function1<? super SignRelationTaskBean, Unit> onResult) {
        Context context = AppContext.getContext();
        if (context != null) {
            // Same flow as requestTaskByValue, keyed by a count; TaskCountCallback likewise
            // forwards data for any code.
            CacheManager.instance.createParams(context).get(new TaskCountRequest(count, relevanceId), new TaskCountCallback(onResult));
        }
    }
}
