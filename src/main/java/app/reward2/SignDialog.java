/*
 * Sign-in dialog built around an ad-backed reward. show logs an event and starts a six-second
 * countdown; SignRefreshAction is handed to that timer and starts the reward flow, the same flow
 * the get-reward button starts. startRewardFlow stops the timer, checks TaskModule and launches an
 * ad whose SignAdListener result reaches finish(false, value, id) through ResultCallbackAction.
 * The close button calls finish(true), while the lottery button opens LotteryDialog and refreshes
 * the progress when that dialog finishes. dismiss resets the ad slot and cancels any running
 * timer.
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

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.analytics2.AnalyticsKt;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.analytics2.feature.coin.CoinState;
import app.module.model.TaskModule;
import app.core.common.res.LayoutIds;
import app.core.common.res.ViewIds;
import galdaBex.pjq.xqxjMMp.util.ToastHelper;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;
import app.env.AppContext;

//签到任务
public final class SignDialog extends SizedDialog {

    public final Context hostContext;
    public final Function0<Unit> onSuccess;
    public final Function2<Double, String, Unit> onResult;
    /**
     * Non-null only while a countdown is running; show sets it, and both startRewardFlow and
     * dismiss cancel it and set it back to null.
     */
    public SignCountDownTimer countdownTimer;
    /**
     * Written by SignAdListener.onAttached when the host is an Activity, and read again in its
     * onParams.
     */
    public View rootView;

    public SignDialog(Context c, int theme, Function0<Unit> onSuccess, Function2<? super Double, ? super String, Unit> onResult) {
        super(c, View.inflate(c, LayoutIds.dialog_sign, new FrameLayout(c)), -1, 0, 0, 24, null);
        hostContext = c;
        this.onSuccess = onSuccess;
        this.onResult = (Function2<Double, String, Unit>) onResult;
    }

    @Override
    public void show() {
        super.show();
        AnalyticsKt.logPurchaseEvent("sign_show", null, null, null, null, null, null, null, null, null, null, 2046, null);
        // 6000 ms in 1000 ms steps; the tick action is given the countdown text view's id so it
        // can update that view.
        SignCountDownTimer signCountDownTimer = new SignCountDownTimer(
                6000L,
                1000L,
                new CountdownTickAction(this, ViewIds.tv_countdown),
                new SignRefreshAction(this)
        );
        this.countdownTimer = signCountDownTimer;
        signCountDownTimer.start();
    }

    public final void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ModuleRegistry.instance.get(AdSlot.class).resumeInContainer(findViewById(ViewIds.ad_container), null);

        //点击领取
        ImageView rewardImageView = findViewById(ViewIds.iv_get_reward);
        if (rewardImageView != null) {
            rewardImageView.setOnClickListener(v -> onGetRewardClick(SignDialog.this, v));
        }

        //关闭按钮
        ImageView btnCloseLottery = findViewById(ViewIds.iv_close);
        if (btnCloseLottery != null) {
            btnCloseLottery.setOnClickListener(v -> onCloseClick(SignDialog.this, v));
        }

        //打开抽奖
        ImageView gotoLottery = findViewById(ViewIds.iv_lottery);
        if (gotoLottery != null) {
            gotoLottery.setOnClickListener(v -> onLotteryClick(SignDialog.this, v));
        }

        //更新状态进度
        updateProgress();
    }

    public final void updateProgress() {
        // The difference is clamped to 0 to 5 and scaled to 0 to 20 points on top of 80, so the
        // bar reads 80 to 100. For example, a sign count of 7 and a minimum of 3 give 4, then
        // 4*20/5 = 16, shown as 96%.
        int coin = LoginState.companion.getSignCount() - CoinState.INSTANCE.getMinCoin();
        if (coin > 5) {
            coin = 5;
        } else if (coin < 0) {
            coin = 0;
        }
        int progress = coin * 20 / 5;
        int realPorgress = 80 + progress;
        ProgressBar progressBar = findViewById(ViewIds.progress_bar);
        if (progressBar != null) {
            progressBar.setProgress(realPorgress);
        }
        TextView progressText = findViewById(ViewIds.tv_progress);
        if (progressText != null) {
            progressText.setText(realPorgress + "%");
        }
    }

    public final void startRewardFlow() {
        TextView tvCountdown = findViewById(ViewIds.tv_countdown);
        if (tvCountdown != null) {
            tvCountdown.setVisibility(View.GONE);
        }

        // Stopping the timer first means a tap followed by the countdown ending cannot start the
        // flow twice.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        this.countdownTimer = null;

        TaskModule taskModule = ModuleLocator.instance.get(TaskModule.class);
        // When tryStart refuses, no ad starts, yet the countdown stays hidden and stopped, leaving
        // only the buttons.
        if (!taskModule.tryStart(this.hostContext)) {
            return;
        }

        // The ad result therefore ends in finish(false, value, id), which dismisses this dialog
        // and passes the values to onResult.
        Function2<Double, String, Unit> resultCallback = new ResultCallbackAction(this);
        SignAdListener signAdListener = new SignAdListener(this, resultCallback);

        // A non-Activity host passes null as the activity.
        ModuleRegistry.instance.get(AdSlot.class).startInActivity(this.hostContext instanceof Activity ? (Activity) this.hostContext : null, signAdListener);
        // When the notice's action runs, it logs the close event and makes the close button
        // visible.
        new AutoDismissDialog(this.hostContext, "奖励正在发放中", new OptionalAction(
                () -> {
                    AnalyticsKt.logPurchaseEvent("sign_close", null, null, null, null, null, null, null, null, null, null, 2046, null);
                    ImageView ivClose = findViewById(ViewIds.iv_close);
                    if (ivClose != null) {
                        ivClose.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }
        )).show();
    }

    static final class ResultCallbackAction extends Lambda implements Function2 {
        final SignDialog dialog;

        ResultCallbackAction(SignDialog signDialog) {
            super(2);
            this.dialog = signDialog;
        }

        public Object invoke(Object value, Object ritId) {
            double v = ((Number) value).doubleValue();
            String r = (String) ritId;
            this.dialog.finish(false, v, r);
            return Unit.INSTANCE;
        }
    }

    public final void finish(boolean isSuccess, double v, String r) {
        // The dismiss runs first, so the ad slot is reset and the timer stopped before either
        // callback runs. Exactly one of the two callbacks is chosen, and a null one is skipped.
        dismiss();
        if (isSuccess) {
            if (onSuccess != null) {
                onSuccess.invoke();
            }
        } else {
            if (onResult != null) {
                onResult.invoke(v, r);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The three ad slot calls run on every dismiss, including the ones that finish triggers.
        ModuleRegistry.instance.get(AdSlot.class).initialize();
        ModuleRegistry.instance.get(AdSlot.class).onLoadFailed();
        ModuleRegistry.instance.get(AdSlot.class).onHidden();
        // Cancelling here keeps a running countdown from starting the reward flow after the dialog
        // has closed.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        this.countdownTimer = null;
    }

    public static final void onCloseClick(SignDialog dialog, View v) {
        // Closing counts as the success path, so the 0 and "" arguments are ignored and only
        // onSuccess runs.
        dialog.finish(true, 0d, "");
    }

    public static final void onGetRewardClick(SignDialog dialog, View v) {
        dialog.startRewardFlow();
    }

    public static final void onLotteryClick(final SignDialog dialog, View v) {
        // The lottery opens only while the task module is valid; otherwise a toast is shown and
        // nothing opens.
        if (ModuleLocator.instance.get(TaskModule.class).isValid()) {
            ShowLotteryAction lotteryAction = new ShowLotteryAction(dialog);
            Context context = dialog.hostContext;
            new LotteryDialog(context, lotteryAction).show();
        } else {
            Context context2 = AppContext.getContext();
            ToastHelper.showToast(context2, "去做更多任务吧", 0, 4, (Object) null);
        }
    }

    static final class ShowLotteryAction extends Lambda implements Function0 {
        final SignDialog dialog;

        ShowLotteryAction(SignDialog signDialog) {
            super(0);
            this.dialog = signDialog;
        }

        /**
         * Runs when LotteryDialog calls onFinished, so the progress bar reflects any sign count
         * change made while the lottery was open.
         */
        public Object invoke() {
            this.dialog.updateProgress();
            return Unit.INSTANCE;
        }
    }
}
