/*
 * Shows the sign-in reward dialog. On create it blocks cancelling, attaches the ad slot container,
 * wires the claim, close and more-tasks buttons and draws sign-in progress. On show it logs an
 * event and starts a six-second countdown. Claiming stops the countdown and, when the task module
 * starts, loads an ad whose listener routes the amount and id into handleResult. At the same time
 * an auto-dismissing notice later reveals the close button. handleResult dismisses first, which
 * runs three AdSlot hooks and cancels the timer, and then calls either the close callback or the
 * result callback.
 */
package app.reward2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics2.AnalyticsKt;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.analytics2.feature.coin.CoinState;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.module.model.TaskModule;
import app.core.ui.res.LayoutIds;
import app.core.ui.res.ViewIds;
import galdaBex.pjq.xqxjMMp.util.ToastHelper;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

import app.env.AppContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SignInRewardDialog extends SizedDialog {
    public View rootView;
    /**
     * Set in show. claimReward and dismiss each cancel and clear it, so a dismiss after a claim
     * finds null and skips the cancel.
     */
    public SignCountDownTimer countDownTimer;
    /**
     * Used to open the lottery dialog, start the task, load the ad (only when it is an Activity)
     * and show the notice dialog.
     */
    public final Context hostContext;
    public final Function0<Unit> onCloseCallback;
    public final Function2<Double, String, Unit> onResultCallback;

    public SignInRewardDialog(Context mContext, int theme, Function0<Unit> function0, Function2<? super Double, ? super String, Unit> function2) {
        // Because View.inflate is given a fresh FrameLayout as root, the layout is attached to
        // that wrapper and the wrapper is what the dialog receives.
        super(mContext, View.inflate(mContext, LayoutIds.dialogSignInReward, new FrameLayout(mContext)), -1, 0, 0, 24, null);
        this.hostContext = mContext;
        this.onCloseCallback = function0;
        this.onResultCallback = (Function2<Double, String, Unit>) function2;
    }

    public static final void onCloseClick(SignInRewardDialog signInRewardDialog, View view) {
        // Reports a close. The 0.0 amount and empty id are never delivered, because the close
        // branch of handleResult ignores them.
        signInRewardDialog.handleResult(true, 0.0d, "");
    }

    public static final void onClaimClick(SignInRewardDialog signInRewardDialog, View view) {
        signInRewardDialog.claimReward();
    }

    public static final void onMoreTasksClick(SignInRewardDialog signInRewardDialog, View view) {
        // When the task module is valid, the lottery dialog opens and progress is redrawn once it
        // calls back. Otherwise only a toast appears and the dialog stays as it is.
        if (ModuleLocator.instance.get(TaskModule.class).isValid()) {
            Context context = signInRewardDialog.hostContext;
            // refreshes the task progress once the lottery dialog reports back
            final class UpdateProgressAction extends Lambda implements Function0 {
                public UpdateProgressAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    signInRewardDialog.updateProgress();
                    return Unit.INSTANCE;
                }
            }
            new LotteryDialog(context, new UpdateProgressAction()).show();
            return;
        }
        Context context = AppContext.getContext();
        ToastHelper.showToast(context, "去做更多任务吧", 0, 4, null);
    }

    public final void updateProgress() {
        // Progress is the sign count minus CoinState's min coin, clamped to 0..5. Example: count 8
        // and min 5 give 3, shown as 60 and "3/5". Count 2 gives 0, and count 20 is capped at 5
        // (100).
        int min = Math.min(Math.max(LoginState.companion.getSignCount() - CoinState.INSTANCE.getMinCoin(), 0), 5);
        int i = (min * 100) / 5;
        ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.signProgressBar);
        if (progressBar != null) {
            progressBar.setProgress(i);
        }
        TextView textView = (TextView) findViewById(ViewIds.signProgressText);
        if (textView != null) {
            textView.setText(min + "/5");
        }
    }

    public final void claimReward() {
        // The countdown text is hidden and the timer stopped before the task starts, so later
        // ticks no longer update the text.
        TextView textView = (TextView) findViewById(ViewIds.countdownText);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        SignCountDownTimer signCountDownTimer = this.countDownTimer;
        if (signCountDownTimer != null) {
            signCountDownTimer.cancel();
        }
        this.countDownTimer = null;
        // If tryStart returns false, nothing else happens and the dialog stays open without its
        // countdown.
        if (ModuleLocator.instance.get(TaskModule.class).tryStart(this.hostContext)) {
            // delivers the ad reward amount and its id to the result callback
            final class RewardResultAction extends Lambda implements Function2 {
                public RewardResultAction() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    double doubleValue = ((Number) o).doubleValue();
                    String s = (String) o1;
                    // Goes through handleResult with isClose false, so the dialog is dismissed
                    // before onResultCallback receives the amount and id.
                    SignInRewardDialog.this.handleResult(false, doubleValue, s);
                    return Unit.INSTANCE;
                }
            }
            AdPlaybackListener adPlaybackListener = new AdPlaybackListener(this, new RewardResultAction());
            // The ad slot receives null instead of an activity when the host context is not an
            // Activity.
            ModuleRegistry.instance.get(AdSlot.class).loadInActivity(this.hostContext instanceof Activity ? (Activity) this.hostContext : null, adPlaybackListener);
            // makes the close button visible when the progress dialog goes away
            final class ShowCloseButtonAction extends Lambda implements Function0 {
                public ShowCloseButtonAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    AnalyticsKt.logPurchaseEvent("sign_close", null, null, null, null, null, null, null, null, null, null, 2046, null);
                    ImageView imageView = (ImageView) SignInRewardDialog.this.findViewById(ViewIds.closeButton);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }
            }
            // The close button only becomes visible when this notice's callback fires through
            // CallbackWrapper, and that same callback logs the "sign_close" event.
            new AutoDismissDialog(this.hostContext, "奖励正在发放中", new CallbackWrapper(new ShowCloseButtonAction())).show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // These three AdSlot calls run, in this order, on every dismiss, including repeated ones
        // and the one handleResult triggers.
        ModuleRegistry.instance.get(AdSlot.class).initialize();
        ModuleRegistry.instance.get(AdSlot.class).onLoadFailed();
        ModuleRegistry.instance.get(AdSlot.class).onHidden();
        SignCountDownTimer signCountDownTimer = this.countDownTimer;
        if (signCountDownTimer != null) {
            signCountDownTimer.cancel();
        }
        this.countDownTimer = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews must run after super.onCreate so that the content view exists and findViewById
        // can find the buttons and containers.
        super.onCreate(savedInstanceState);
        bindViews();
    }

    public final void handleResult(boolean isClose, double rewardAmount, String ritId) {
        // Dismissing first means either callback runs with the dialog closed and the timer
        // cancelled. A null callback is skipped.
        dismiss();
        if (isClose) {
            Function0<Unit> function0 = this.onCloseCallback;
            if (function0 != null) {
                function0.invoke();
            }
        } else {
            Function2<Double, String, Unit> progressCallback = this.onResultCallback;
            if (progressCallback != null) {
                progressCallback.invoke(Double.valueOf(rewardAmount), ritId);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        AnalyticsKt.logPurchaseEvent("sign_show", null, null, null, null, null, null, null, null, null, null, 2046, null);
        // Counts down six seconds in one-second steps. Each tick passes truncated seconds to
        // CountdownTickAction for the countdown text, and the finish runs RefreshAction. The timer
        // is built after super.show, so it only starts once the dialog is showing.
        this.countDownTimer = new SignCountDownTimer(6000, 1000, new CountdownTickAction(this, ViewIds.countdownText), new RefreshAction(this));
        SignCountDownTimer signCountDownTimer = this.countDownTimer;
        if (signCountDownTimer != null) {
            signCountDownTimer.start();
        }
    }

    public final void bindViews() {
        // Back presses and outside taps cannot close the dialog, so it ends only through the
        // buttons or a result.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The container lookup is cast and passed on as is, even when it is null.
        ModuleRegistry.instance.get(AdSlot.class).attachToContainer((ConstraintLayout) findViewById(ViewIds.adContainer), null);
        ImageView imageView = (ImageView) findViewById(ViewIds.claimButton);
        if (imageView != null) {
            imageView.setOnClickListener(view -> onClaimClick(this, view));
        }
        ImageView imageView2 = (ImageView) findViewById(ViewIds.closeButton);
        if (imageView2 != null) {
            imageView2.setOnClickListener(view -> onCloseClick(this, view));
        }
        ImageView imageView3 = (ImageView) findViewById(ViewIds.moreTasksButton);
        if (imageView3 != null) {
            imageView3.setOnClickListener(view -> onMoreTasksClick(this, view));
        }
        // Progress is drawn once here. After that, only the lottery callback in onMoreTasksClick
        // redraws it.
        updateProgress();
    }
}
