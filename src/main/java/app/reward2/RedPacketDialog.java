/*
 * Shows a non-cancelable red packet dialog with an ad container, a sign-in progress bar and
 * reward, close and task buttons. The AdPositionType chosen at construction decides which ad slot
 * calls run when views are set up, which show event is logged and how the slot is reset on
 * dismiss. Tapping reward cancels the countdown, checks the task module, then asks the ad slot to
 * prepare or display an ad with a RedPacketDialogListener. That listener clears rewardSending and
 * forwards the ad result through a ResultCallbackAdapter. dismissWithResult closes the dialog and
 * calls exactly one of the reward or fail callbacks.
 */
package app.reward2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.analytics2.AnalyticsKt;
import app.analytics2.feature.coin.CoinState;
import platform.common.core.sign.type.AdPositionType;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.module.model.TaskModule;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.base.common.res.LayoutIds;
import app.base.common.res.ViewIds;
import galdaBex.pjq.xqxjMMp.util.MainHandler;
import galdaBex.pjq.xqxjMMp.util.ToastHelper;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.animation.HeartAnimator;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.env.AppContext;

public final class RedPacketDialog extends SizedDialog implements DialogInterface.OnDismissListener {

    /**
     * Only read for WALLET_RED_PACKAGE in dismiss: when false, dismissal stops before the ad slot
     * is fetched or reset.
     */
    public final boolean autoClose;

    public final Context mContext;

    /**
     * Both the reward tap and dismiss cancel it and set it to null.
     */
    public SignCountDownTimer countDownTimer;

    public final Function2<? super Double, ? super String, Unit> onFailCallback;

    public final Function0<Unit> onRewardCallback;
    public AdPositionType positionType;
    /**
     * Guards against a second ad request: onRewardClick sets it true just before the ad call, and
     * the listener's onBind or onReady clears it.
     */
    public boolean rewardSending;
    /**
     * RedPacketDialogListener.onAttached fills this when the context is an Activity.
     */
    public View adView;
    public final Function0<Unit> loadTimeoutTask;
    public boolean loadingAd;

    public RedPacketDialog(Context context, AdPositionType positionType, Function0<Unit> onReward, Function2<? super Double, ? super String, Unit> onFailCallback, boolean autoClose) {
        super(context, View.inflate(context, LayoutIds.dialog_red_packet, new FrameLayout(context)), -1, 0, 0, 24, null);
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(positionType, "adPositionType");
        this.mContext = context;
        this.positionType = positionType;
        this.onRewardCallback = onReward;
        this.onFailCallback = onFailCallback;
        this.autoClose = autoClose;
        // When run, it ends the loading state and shows a retry toast only if the ad slot still
        // reports not ready.
        class LoadTimeoutTask extends Lambda implements Function0 {
            LoadTimeoutTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                RedPacketDialog.this.loadingAd = false;
                if (!ModuleRegistry.instance.get(AdSlot.class).isReady()) {
                    Context context = AppContext.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext()");
                    ToastHelper.showToast(context, "广告加载失败，\n重新点击尝试", 0);
                }
                return Unit.INSTANCE;
            }
        }

        this.loadTimeoutTask = new LoadTimeoutTask();
    }

    /**
     * Lets a Function0 be passed where a Runnable is expected, as in the Handler call of
     * dismissWithResult.
     */
    public static final void invokeCallback(Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "$tmp0");
        function0.invoke();
    }

    public static final void onCloseClick(RedPacketDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Closing counts as success with amount 0 and an empty message, so the reward callback
        // runs and the fail callback does not.
        dialog.dismissWithResult(true, 0.0d, "");
    }

    public static final void onRewardClick(RedPacketDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The countdown is stopped and its label hidden before tryStart is checked, so both stay
        // that way even when tryStart fails and no ad is requested.
        CountDownTimer countDownTimer = dialog.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dialog.countDownTimer = null;
        TextView textView = (TextView) dialog.findViewById(ViewIds.redpkg_countdown_tv);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        if (!ModuleLocator.instance.get(TaskModule.class).tryStart(dialog.mContext)) {
            return;
        }
        if (!dialog.rewardSending) {
            new AutoDismissDialog(dialog.mContext, "奖励正在发放中", new CallbackInvoker(null)).show();
        }
        ResultCallbackAdapter resultCallbackAdapter = new ResultCallbackAdapter(dialog);
        // A repeated tap while an ad request is in flight returns here without a second request.
        if (dialog.rewardSending) {
            return;
        }
        dialog.rewardSending = true;
        RedPacketDialogListener listener = new RedPacketDialogListener(dialog, resultCallbackAdapter);
        final AdPositionType positionType = dialog.positionType;
        // HOME_POP prepares the ad and WALLET_RED_PACKAGE displays it; both pass the context only
        // when it is an Activity, and pass null otherwise.
        switch (positionType) {
            case HOME_POP:
                ModuleRegistry.instance.get(AdSlot.class).prepareInActivity((dialog.mContext instanceof Activity) ? (Activity) dialog.mContext : null, listener);
                return;
            case WALLET_RED_PACKAGE:
                ModuleRegistry.instance.get(AdSlot.class).displayInActivity(dialog.mContext instanceof Activity ? (Activity) dialog.mContext : null, listener);
                return;
            default:
                break;
        }
    }

    public static final void onTaskClick(final RedPacketDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Opens the lottery dialog only when the task module reports valid; its callback refreshes
        // this dialog's progress so the bar reflects changes made there. Otherwise a toast points
        // the user to more tasks.
        if (ModuleLocator.instance.get(TaskModule.class).isValid()) {
            Context context = dialog.mContext;
            class RefreshProgressCallback extends Lambda implements Function0 {
                RefreshProgressCallback() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    dialog.refreshProgress();
                    return Unit.INSTANCE;
                }
            }
            final Function0 prop = new RefreshProgressCallback();
            Intrinsics.checkNotNullParameter(context, "context");
            new LotteryDialog(context, prop).show();
        }
        else {
            Context context2 = AppContext.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext()");
            ToastHelper.showToast(context2, "去做更多任务吧", 0, 4, null);
        }
    }

    public final void initViews() {
        // With cancel and outside touch disabled, the dialog closes only through its buttons or
        // code that calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        AdPositionType positionType = this.positionType;
        // Ad content for the container differs by position: HOME_POP requests into it,
        // WALLET_RED_PACKAGE binds to it, and other types leave it empty.
        switch (positionType) {
            case HOME_POP:
                ModuleRegistry.instance.get(AdSlot.class).requestInContainer((FrameLayout) this.findViewById(ViewIds.redpkg_ad_container), null);
                break;
            case WALLET_RED_PACKAGE:
                ModuleRegistry.instance.get(AdSlot.class).bindToContainer((FrameLayout) this.findViewById(ViewIds.redpkg_ad_container),
                        null);
                break;
            default:
                break;
        }

        ImageView redpkg_bt = findViewById(ViewIds.redpkg_bt);
        if (redpkg_bt != null) {
            final RedPacketDialog dialog = this;
            redpkg_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    RedPacketDialog.onRewardClick(dialog, it);
                }
            });
        }

        ImageView redpkg_close_bt = findViewById(ViewIds.redpkg_close_bt);
        if (redpkg_close_bt != null) {
            final RedPacketDialog dialog = this;
            redpkg_close_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    RedPacketDialog.onCloseClick(dialog, it);
                }
            });
        }

        ImageView redpkg_task_bt = findViewById(ViewIds.redpkg_task_bt);
        if (redpkg_task_bt != null) {
            final RedPacketDialog dialog = this;
            redpkg_task_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    RedPacketDialog.onTaskClick(dialog, it);
                }
            });
        }

        // The looping heart animation started here is stopped in dismiss on the same button.
        final ImageView animatedBt = findViewById(ViewIds.redpkg_bt);
        if (animatedBt != null) {
            HeartAnimator.playHeartAnimLoop(animatedBt, 0L, null, 3, null);
        }

        this.refreshProgress();
    }

    @Override
    public void dismiss() {
        // Teardown follows in this order: stop the button animation, reset the ad slot by position
        // type, then cancel the countdown.
        super.dismiss();
        ImageView redPkgBt = (ImageView) this.findViewById(ViewIds.redpkg_bt);
        if (redPkgBt != null) {
            HeartAnimator.stopHeartAnimLoop(redPkgBt);
        }

        // For a wallet red packet without autoClose, dismissal returns here, after the animation
        // is stopped. With autoClose, the slot first fetches for the Activity context and then
        // falls through to the switch.
        if (this.positionType == AdPositionType.WALLET_RED_PACKAGE) {
             if (!this.autoClose) {
                 return;
             }

            ModuleRegistry.instance.get(AdSlot.class).fetchForActivity((mContext instanceof Activity) ? (Activity) mContext : null, null);
        }
        AdPositionType positionType = this.positionType;
        switch (positionType) {
            case HOME_POP:
                ModuleRegistry.instance.get(AdSlot.class).hide();
                ModuleRegistry.instance.get(AdSlot.class).start();
                break;
            case WALLET_RED_PACKAGE:
                ModuleRegistry.instance.get(AdSlot.class).onShow();
                ModuleRegistry.instance.get(AdSlot.class).onVisible();
                break;
            default:
                break;
        }

        CountDownTimer countdownTimerObj = this.countDownTimer;
        if (countdownTimerObj != null) {
            countdownTimerObj.cancel();
        }

        this.countDownTimer = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views by id, so it runs after the base onCreate.
        this.initViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public final void dismissWithResult(boolean success, double amount, String message) {
        Handler mainHandler = MainHandler.holder.getHandler();
        Function0<Unit> timeoutTask = this.loadTimeoutTask;
        mainHandler.removeCallbacks(() -> invokeCallback(timeoutTask));
        // The dialog is dismissed before either callback runs, so callbacks run after dismiss has
        // done its teardown.
        this.dismiss();
        // success chooses the callback: false passes amount and message to onFailCallback, true
        // runs onRewardCallback; a null callback is skipped.
        if (!success) {
            Function2<? super Double, ? super String, Unit> failCallback = this.onFailCallback;
            if (failCallback != null) {
                failCallback.invoke(amount, message);
            }
        } else {
            Function0<Unit> rewardCallback = this.onRewardCallback;
            if (rewardCallback != null) {
                rewardCallback.invoke();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The show event is logged only after super.show, and only for the two known position
        // types.
        final AdPositionType positionType = this.positionType;
        switch (positionType) {
            case HOME_POP:
                AnalyticsKt.logPurchaseEvent("home_redpkg_show", null, null, null, null, null, null, null, null, null,
                        null, 2046, null);
                break;
            case WALLET_RED_PACKAGE:
                AnalyticsKt.logPurchaseEvent("receive_redpkg_show", null, null, null, null, null, null, null, null, null,
                        null, 2046, null);
                break;
            default:
                break;
        }
    }

    /**
     * Progress is the sign count minus the min coin value, clamped to 0..5 and scaled to a
     * percentage. Example: 7 signed days and a minimum of 4 give 3, so the bar is set to 60 and
     * the text reads 3/5. A negative difference shows 0/5, and anything above 5 shows 5/5.
     */
    public final void refreshProgress() {
        int signedDays = LoginState.companion.getSignCount();
        int minCoin = CoinState.INSTANCE.getMinCoin();
        int count = signedDays - minCoin;
        if (count > 5) {
            count = 5;
        } else if (count < 0) {
            count = 0;
        }

        int progress = count * 100 / 5;
        ProgressBar progressBarComp = (ProgressBar) this.findViewById(ViewIds.redpkg_progress_bar);
        if (progressBarComp != null) {
            progressBarComp.setProgress(progress);
        }

        TextView progressTvComp = (TextView) this.findViewById(ViewIds.redpkg_progress_tv);
        if (progressTvComp != null) {
            StringBuilder strBuilderObj = (new StringBuilder()).append(count).append('/').append(5);
            progressTvComp.setText(strBuilderObj.toString());
        }
    }
}
