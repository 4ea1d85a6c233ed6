/*
 * Shows a non-cancelable reward dialog that fills a progress bar over four seconds while a cash
 * figure oscillates, then swaps the cash area for a large coin and a result button. onCreate calls
 * setupViews, which wires the clicks, starts the progress animation and fills the ad container;
 * show() starts the number animation 200 ms later. Both result clicks log an event chosen by
 * positionType and go through closeAndNotify, which dismisses, runs the dismiss callback and posts
 * a home refresh event. dismiss() stops both animators, makes an AdSlot call chosen by
 * positionType and empties the ad container.
 */
package app.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics2.AnalyticsKt;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.model.HomeInfoRefreshEvent;
import app.module.core.ModuleRegistry;
import platform.common.ui.resources.LayoutIds;
import platform.common.ui.resources.ViewIds;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import platform.common.core.sign.type.AdPositionType;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

/**
 * Expects a non-null positionType: setupViews, dismiss and both click handlers switch on it, and a
 * switch on a null enum throws NullPointerException.
 */
public final class RewardDialog extends SizedDialog {

    /**
     * Optional hooks that may be null: onShowCallback runs at the end of setupViews,
     * onDismissCallback after dismissal in closeAndNotify.
     */
    public final Function0<Unit> onShowCallback;
    public final Function0<Unit> onDismissCallback;

    /**
     * Selects the AdSlot method used in setupViews and dismiss, and which analytics event each
     * result click logs.
     */
    public AdPositionType positionType;
    /**
     * Both animators are kept so dismiss and closeAndNotify can cancel them; each is set to null
     * after cancelling and replaced by a new one on each start call.
     */
    public ValueAnimator numberAnimator;
    public ValueAnimator progressAnimator;

    public RewardDialog(Context mContext,
                 AdPositionType adPositionType ,
                 Function0<Unit> showCallback ,
                 Function0<Unit> dismissCallback) {
        // View.inflate with a non-null root attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so the wrapper is the view handed to the base dialog.
        super(mContext, View.inflate(mContext, LayoutIds.dialogReward, new FrameLayout(mContext)),
                -1, 0, 0, 24, null);
        this.positionType = adPositionType; onShowCallback = showCallback; onDismissCallback = dismissCallback;
    }

    public final void setupViews(){
        // Neither a back press nor an outside tap closes the dialog; the result clicks close it
        // through closeAndNotify.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ImageView largeCoin = findViewById(ViewIds.largeCoin);
        if (largeCoin != null) largeCoin.setOnClickListener(view -> onResultClick(this, view));

        TextView resultButton = findViewById(ViewIds.resultButton);
        if (resultButton != null) resultButton.setOnClickListener(view -> onResultButtonClick(this, view));

        // When the bar reaches 100 this listener reveals the large coin and the result button and
        // hides the cash layout, turning the counting view into the claim view.
        startProgressAnimation(
                new Function0<Unit>() {
                    @Override
                     public Unit invoke() {
                         ImageView largeCoin = findViewById(ViewIds.largeCoin);
                         if (largeCoin != null) largeCoin.setVisibility(View.VISIBLE);
                         ConstraintLayout cashLayout = findViewById(ViewIds.cashLayout);
                         if (cashLayout != null) cashLayout.setVisibility(View.GONE);
                         TextView resultButton = findViewById(ViewIds.resultButton);
                         if (resultButton != null) resultButton.setVisibility(View.VISIBLE);
                         return Unit.INSTANCE;
                     }
                 });

        // Each ad position uses a different AdSlot entry point to fill the ad container; dismiss
        // mirrors this switch with its own per-position call.
        switch (positionType){
            case SIGN_IN:
                ModuleRegistry.instance.get(AdSlot.class).loadStartForContainer(
                        findViewById(ViewIds.adContainer) , null); break;
            case SIGN_IN_EVERY_DAY:
                ModuleRegistry.instance.get(AdSlot.class).startInContainer(
                        findViewById(ViewIds.adContainer) , null); break;
            default:
                ModuleRegistry.instance.get(AdSlot.class).readyForContainer(
                        findViewById(ViewIds.adContainer) , null); break;
        }

        if (onShowCallback != null) onShowCallback.invoke();
    }

    public final void startProgressAnimation(Function0<Unit> doneListener){
        // ofInt with a single value treats 100 as the end value; each frame goes to updateProgress
        // with the done listener.
        this.progressAnimator= ValueAnimator.ofInt(100);
        if (this.progressAnimator != null) {
            this.progressAnimator.setDuration(4000);
        }
        if (this.progressAnimator != null) {
            this.progressAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override public  void onAnimationUpdate(ValueAnimator animation) {
                            updateProgress(RewardDialog.this ,doneListener,animation);
                        }}
            );
        }
        if (this.progressAnimator != null) {
            this.progressAnimator.start();
        }
    }

    public static final void updateProgress(RewardDialog dialog , Function0<Unit> doneListener , ValueAnimator animation){
        Object animatedValue = animation.getAnimatedValue();
        // Non-Integer values are ignored and leave the views untouched.
        if (animatedValue instanceof Integer) {
            ProgressBar progressBar =
                    dialog.findViewById(ViewIds.progressBar); if (progressBar != null)
                progressBar.setProgress((Integer)animatedValue);
            // Only a value equal to 100 reaches doneListener; before that the label shows 4 -
            // value / 25 with integer division, e.g. 60 gives 60 / 25 = 2 and shows "2", while 24
            // shows "4".
            if (animatedValue.equals(100)) {
                TextView countdownTv =
                        dialog.findViewById(ViewIds.countdownText); if (countdownTv != null)
                    countdownTv.setVisibility(View.GONE);
                doneListener.invoke();
            } else {
                TextView countdownTv =
                        dialog.findViewById(ViewIds.countdownText);
                if (countdownTv != null) countdownTv.setVisibility(View.VISIBLE);
                TextView countdownTv2 =
                        dialog.findViewById(ViewIds.countdownText);
                // Remaining seconds, 4 down to 1, while the bar fills
                if (countdownTv2 != null) countdownTv2.setText(
                        String.valueOf(4 - ((int)animatedValue / 25)));
            }
        }
    }

    /**
     * Logs a click event only for SIGN_IN and NEW_COMER; every position, logged or not, then
     * closes through closeAndNotify.
     */
    public static final void onResultClick(RewardDialog dialog , View view){
        switch (dialog.positionType){
            case SIGN_IN:
                AnalyticsKt.logDetailedEvent("sign_sp_result_click" , null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
            case NEW_COMER:
                AnalyticsKt.logDetailedEvent("nu_sp_result_click" , null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
        }
        dialog.closeAndNotify();
    }

    public static final void startNumberAnimation(RewardDialog dialog) {
        TextView cashTv =
                dialog.findViewById(ViewIds.cashText); if (cashTv != null) {
            // Runs only when the cash text view exists; 999 is boxed as an Integer, so
            // animateNumber formats it with no decimals.
            dialog.animateNumber(cashTv, 999, 12000);
        }
    }
    public final void animateNumber(final TextView textView, Number startValue, long duration) {
        // Animates from 100 toward startValue, but CycleInterpolator(100) makes the fraction
        // sin(2π·100·t), so the value swings through 100 cycles between 100 - 899 = -799 and 999
        // and ends back near 100 rather than at startValue.
        this.numberAnimator = ValueAnimator.ofFloat(100.0f, startValue.floatValue()).setDuration(duration);
        // Float start values get two decimals and all others none: 999 gives "%1$01.0f", while
        // 999.5f would give "%1$01.2f".
        String format = "%1$01." + ((startValue instanceof Float) ? "2" : "0") + 'f';
        if (this.numberAnimator != null) {
            this.numberAnimator.setInterpolator(new CycleInterpolator(100.0f));
        }

        if (this.numberAnimator != null) {
            this.numberAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override public final void onAnimationUpdate(ValueAnimator it) {
                        updateNumberText(textView, format, it);
                    }}
            );
        }
        if (this.numberAnimator != null) {
            // At the end the text is forced to "0"; ValueAnimator.cancel() also delivers
            // onAnimationEnd, so the cancel in dismiss leaves "0" as well.
            this.numberAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation); textView.setText("0");
                }
            });
        }
        if (this.numberAnimator != null) {
            this.numberAnimator.start();
        }
    }
    /**
     * Same flow as onResultClick but with the "get" events, and PUNCH also logs; other positions
     * close without logging.
     */
    public static final void onResultButtonClick(RewardDialog dialog , View view) {
        switch (dialog.positionType){
            case SIGN_IN:
                AnalyticsKt.logDetailedEvent("sign_sp_result_get" , null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
            case NEW_COMER:
                AnalyticsKt.logDetailedEvent("nu_sp_result_get" , null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
            case PUNCH:
                AnalyticsKt.logDetailedEvent("punch_result_button_click" , null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
        }
        dialog.closeAndNotify();
    }

    public static final void updateNumberText(TextView textView, String format, ValueAnimator it) {
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue instanceof Float) {
            // Values below 100 are shown as 112
            Number f = (((float)animatedValue < 100.0f) ? Float.valueOf(112.0f) : (Float) animatedValue);
            // After the clamp every shown value is at least 100; e.g. a swing value of 549.5
            // formats as "550" under "%1$01.0f", while -349.5 shows 112.
            Object[] args = { Math.abs(f.floatValue()) };
            String result = String.format(format, Arrays.copyOf(args, 1));
            textView.setText(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupViews runs only after the base dialog's own onCreate, so its view lookups happen
        // once the dialog is created.
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    public void show() {
        super.show();
        ImageView largeCoin =
                findViewById(ViewIds.largeCoin);
        // The number animation is posted on the large coin view, so it never starts when that view
        // is missing.
        if (largeCoin != null) largeCoin.postDelayed(
                new Runnable() {
                    @Override public void run() { RewardDialog.startNumberAnimation(RewardDialog.this); }
                } , 200L);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling ends the running swing and writes "0" through the end listener.
        if (numberAnimator != null) numberAnimator.cancel();
        this.numberAnimator = null;
        // Each position gets a different AdSlot call on close, matching the per-position call used
        // to fill the container in setupViews.
        switch (positionType){
            case SIGN_IN:
                ModuleRegistry.instance.get(AdSlot.class).onAdClicked();
                break;
            case SIGN_IN_EVERY_DAY:
                ModuleRegistry.instance.get(AdSlot.class).load();
                break;
            default:
                ModuleRegistry.instance.get(AdSlot.class).onDestroyed();
        }
        FrameLayout adSlot =
                findViewById(ViewIds.adContainer);
        if (adSlot != null) {
            adSlot.removeAllViews();
        }
        // Cancelling stops further updateProgress calls, so doneListener cannot fire on the
        // dismissed dialog.
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
        }
        this.progressAnimator = null;
    }

    public final void closeAndNotify() {
        // Order here is: stop progress, dismiss, run the dismiss callback, then post a
        // HomeInfoRefreshEvent on the default EventBus.
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
        }
        this.progressAnimator = null;
        this.dismiss();
        if (onDismissCallback != null) onDismissCallback.invoke();
        EventBus.getDefault().post(new HomeInfoRefreshEvent());
    }

}
