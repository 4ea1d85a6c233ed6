/*
 * Non-cancelable reward dialog that starts a countdown when shown and offers two exits. The claim
 * button stops the countdown and runs startRewardFlow, which asks TaskModule to start and attaches
 * a RewardAdListener2 whose result ends the dialog through finishWithResult(false, ...). If no ad
 * is loaded yet, it also shows a waiting dialog whose action may reveal the close button. The
 * close button ends the dialog through finishWithResult(true, ...), which always dismisses first,
 * and dismiss stops the AdSlot and cancels the countdown.
 */
package app.reward2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics2.AnalyticsKt;
import app.module.model.TaskModule;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import app.core.widget.res.Ids;
import app.core.widget.res.Layouts;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RewardDialog extends SizedDialog {
    /**
     * Set in show; dismiss and startRewardFlow cancel and clear it, and a claim click also cancels
     * it.
     */
    public SignCountDownTimer countDownTimer;
    public final Context hostContext;
    /**
     * Set by RewardAdListener2.onAttached when the host is an Activity; nothing in this class sets
     * it.
     */
    public View adView;
    public final Function0<Unit> onCompleted;
    public final Function2<Double, String, Unit> onResult;
    /** Read and written by RewardAdListener and DismissCallbackInvoker. */
    public boolean adShowing;
    public Function3<Double, String, Integer, Unit> resultCallback;

    /**
     * View.inflate with a non-null root attaches the layout to the new FrameLayout and returns
     * that FrameLayout, so the wrapper is what goes to SizedDialog. It is static because it runs
     * inside the super call; a null context throws there.
     */
    private static View inflateContent(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        View view = View.inflate(mContext, Layouts.rewardDialog, new FrameLayout(mContext));
        Intrinsics.checkNotNullExpressionValue(view, "inflate(mContext, R.layo\u2026d, FrameLayout(mContext))");
        return view;
    }

    public RewardDialog(Context mContext, Function0<Unit> onCompleted, Function2<? super Double, ? super String, Unit> onResult) {
        super(mContext, inflateContent(mContext), -1, 0, 0, 24, null);
        this.hostContext = mContext;
        this.onCompleted = onCompleted;
        this.onResult = (Function2<Double, String, Unit>) onResult;
    }

    /**
     * The countdown is cancelled first so its finish callback cannot fire during the flow. If
     * tryStart returns false, the method returns with the dialog still open and no countdown.
     */
    public final void startRewardFlow() {
        TextView timerView = (TextView) findViewById(Ids.countdownText);
        if (timerView != null) timerView.setVisibility(View.GONE);
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) timer.cancel();
        this.countDownTimer = null;
        boolean started = ModuleLocator.instance.get(TaskModule.class).tryStart(hostContext);
        if (!started) {
            return;
        }
        // Receives the amount and ID from the ad listener; a null ID throws before
        // finishWithResult runs, otherwise the dialog closes and onResult gets the pair.
        final class ResultCallback extends Lambda implements Function2 {
            public ResultCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object a, Object b) {
                double amt = ((Number) a).doubleValue();
                String pos = (String) b;
                Intrinsics.checkNotNullParameter(pos, "ritld");
                RewardDialog.this.finishWithResult(false, amt, pos);
                return Unit.INSTANCE;
            }
        }
        ResultCallback cb = new ResultCallback();
        // Without an Activity host no listener is created, so nothing here will call
        // ResultCallback.
        if (hostContext instanceof Activity) {
            Activity act = (Activity) hostContext;
            ModuleRegistry.instance.get(AdSlot.class).createInActivity(act, new RewardAdListener2(this, cb));
        }
        boolean loaded = ModuleRegistry.instance.get(AdSlot.class).isLoaded();
        if (!loaded) {
            final class CloseCheckAction extends Lambda implements Function0 {
                public CloseCheckAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    RewardDialog dialog = RewardDialog.this;
                    // Loading is checked again when the action runs; only if the ad is still not
                    // loaded does the close button appear.
                    boolean isLoadedNow = ModuleRegistry.instance.get(AdSlot.class).isLoaded();
                    if (!isLoadedNow) {
                        AnalyticsKt.logPurchaseEvent(
                            "nu_pkg_close_show",
                            null, null, null, null, null, null, null, null, null, null,
                            2046, null
                        );
                        ImageView closeBtn = (ImageView) dialog.findViewById(Ids.closeButton);
                        if (closeBtn != null) closeBtn.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }
            }
            CloseCheckAction checkAction = new CloseCheckAction();
            Context dialogContext = hostContext;
            new AutoDismissDialog(dialogContext, "奖励正在发放中", new InvokeAction(checkAction)).show();
        }
    }

    @Override
    public void dismiss() {
        // Runs on every dismiss, including the one inside finishWithResult.
        super.dismiss();
        ModuleRegistry.instance.get(AdSlot.class).onStop();
        ModuleRegistry.instance.get(AdSlot.class).onDetach();
        CountDownTimer timer = countDownTimer;
        if (timer != null) timer.cancel();
        countDownTimer = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindViews();
    }

    /**
     * Dismisses first, then calls one optional callback: true goes to onCompleted, and false goes
     * to onResult with the amount and position.
     */
    public final void finishWithResult(boolean dismissed, double amount, String position) {
        dismiss();
        if (dismissed) {
            Function0<Unit> callback1 = onCompleted;
            if (callback1 != null) callback1.invoke();
        } else {
            Function2<Double, String, Unit> callback2 = onResult;
            if (callback2 != null) callback2.invoke(amount, position);
        }
    }

    @Override
    public void show() {
        super.show();
        AnalyticsKt.logPurchaseEvent("nu_pkg_show", null, null, null, null, null, null, null, null, null, null, 2046, null);
        SignCountDownTimer timer = new SignCountDownTimer(
            6000L,
            1000L,
            new CountdownTickAction(this, Ids.countdownText),
            new FinishCallback(this)
        );
        // Kept in the field so that claim, startRewardFlow and dismiss can cancel it.
        this.countDownTimer = timer;
        timer.start();
    }

    public final void bindViews() {
        // Neither back nor an outside tap closes the dialog, so it ends only through
        // finishWithResult or an explicit dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        FrameLayout adHost = (FrameLayout) findViewById(Ids.adContainer);
        if (adHost != null) {
            AdSlot slot = ModuleRegistry.instance.get(AdSlot.class);
            DefaultAdListener cb = new DefaultAdListener();
            // The ad container gets a plain DefaultAdListener, separate from the reward ad's
            // RewardAdListener2.
            slot.fetchForContainer(adHost, cb);
        }
        ConstraintLayout btn = (ConstraintLayout) findViewById(Ids.claimButton);
        if (btn != null) {
            btn.setOnClickListener(v -> {
                AnalyticsKt.logDetailedEvent(
                    "nu_pkg_button_click",
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    131070, null
                );
                CountDownTimer timer = this.countDownTimer;
                if (timer != null) timer.cancel();
                this.startRewardFlow();
            });
        }
        ImageView closeBtn = (ImageView) findViewById(Ids.closeButton);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> {
                AnalyticsKt.logDetailedEvent(
                    "nu_pkg_close_click",
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    131070, null
                );
                // The zero amount and empty position go unused, because dismissed true routes to
                // onCompleted.
                this.finishWithResult(true, 0.0, "");
            });
        }
    }
}
