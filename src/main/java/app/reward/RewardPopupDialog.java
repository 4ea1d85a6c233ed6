/*
 * After construction, the first show() makes Dialog run onCreate, and onCreate runs bindViews.
 * bindViews fires the init callback, loads the ad for the position and wires the close and confirm
 * clicks. show() then starts a six-second SecondCountdownTimer that reveals the buttons, and 200
 * ms later it starts the count animation. When the animation ends, CountUpEndListener and
 * ResetCountAction settle both count views on 0. Both clicks lead to finishWithReward, which calls
 * dismiss() to cancel and null the shared animator and countDownTimer fields, then tells the
 * AdSlot, runs the dismiss callback and posts the event.
 */
package app.reward;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

import app.analytics2.AnalyticsKt;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.sign.dialog.DismissAction;
import platform.shared.core.event.RewardDismissEvent;
import platform.common.core.sign.type.AdPositionType;
import app.module.core.ModuleRegistry;
import com.cdandroid.cqaccts.R;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

/**
 * Reward result dialog tied to one AdPositionType. It loads an ad into ad_container for that
 * position and counts a number up. It reveals close and confirm after six seconds. On either click
 * it dismisses itself, notifies the ad slot and posts RewardDismissEvent.
 */
public final class RewardPopupDialog extends SizedDialog {

    /**
     * Chooses the analytics event names, the AdSlot load method in bindViews and the AdSlot call
     * in finishWithReward. Positions not named in a switch get no action there.
     */
    public AdPositionType adPositionType;
    /**
     * May be null; it runs after the AdSlot call and before the event is posted.
     */
    public final Function0<Unit> onDismissCallback;
    /**
     * May be null; it runs in bindViews before the ad is loaded into the container.
     */
    public final Function0<Unit> onInitCallback;
    /**
     * May be null; it runs only on a confirm click, before the dialog is dismissed.
     */
    public final Function0<Unit> onConfirmCallback;
    /**
     * The current count animation. animateCount replaces it, setCount cancels it, and dismiss
     * cancels it and sets it to null.
     */
    public ValueAnimator animator;
    /**
     * Created on each show() so dismiss can cancel it; it is null before the first show and after
     * dismiss.
     */
    public SecondCountdownTimer countDownTimer;

    public RewardPopupDialog(
        Context context,
        AdPositionType positionType,
        Function0<Unit> dismissAction,
        Function0<Unit> initAction,
        Function0<Unit> confirmAction
    ) {
        // View.inflate with a non-null root attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so the wrapper becomes the dialog content.
        super(context, View.inflate(context, R.layout.dialog_ad_finish_tip, new FrameLayout(context)), -1, 0, 0, 24, null);
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(positionType, "adPositionType");
        this.adPositionType = positionType;
        this.onDismissCallback = dismissAction;
        this.onInitCallback = initAction;
        this.onConfirmCallback = confirmAction;
    }

    /**
     * Static click handler that takes the dialog explicitly. Only SIGN_IN, NEW_COMER and PUNCH log
     * an event.
     */
    public static final void onConfirmClicked(RewardPopupDialog rewardPopupDialog, View view) {
        Intrinsics.checkNotNullParameter(rewardPopupDialog, "this$0");
        switch (rewardPopupDialog.adPositionType) {
            case SIGN_IN:
                AnalyticsKt.logDetailedEvent("sign_sp_result_get", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
            case NEW_COMER:
                AnalyticsKt.logDetailedEvent("nu_sp_result_get", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
            case PUNCH:
                AnalyticsKt.logDetailedEvent("punch_result_button_click", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
            default:
                break;
        }
        // The confirm callback runs while the dialog is still showing, before finishWithReward
        // dismisses it and runs the dismiss callback.
        Function0<Unit> action = rewardPopupDialog.onConfirmCallback;
        if (action != null) {
            action.invoke();
        }
        rewardPopupDialog.finishWithReward();
    }

    /**
     * Called on every animation frame and ignores non-Float values. With the 100 to 999 range and
     * CycleInterpolator, a sine of 0.25 gives 100 + 899 × 0.25 = 324.75, which the "%1$01.0f"
     * pattern shows as "325". Negative sine phases give values under 100.
     */
    public static final void updateCountText(final TextView textView, final String str, ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter(str, "$format");
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue instanceof Float) {
            // 小于 100 的值按 112 显示
            String format = String.format(str, Arrays.copyOf(new Object[]{Math.abs(((Number) (((Number) animatedValue).floatValue() < 100.0f ? Float.valueOf(112.0f) : animatedValue)).floatValue())}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
        }
    }

    public static final void startCountAnimation(RewardPopupDialog rewardPopupDialog) {
        Intrinsics.checkNotNullParameter(rewardPopupDialog, "this$0");
        // Without the hint view nothing is animated, so neither the end listener nor
        // ResetCountAction runs.
        TextView textView3 = (TextView) rewardPopupDialog.findViewById(R.id.tv_to_count_hint);
        if (textView3 == null) {
            return;
        }
        // Runs after CountUpEndListener has set the hint to "0". setCount(0) then hides the hint
        // and writes 0 into tv_count.
        final class ResetCountAction extends Lambda<Unit> implements Function0<Unit> {
            ResetCountAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                rewardPopupDialog.setCount(0);
                return Unit.INSTANCE;
            }
        }
        // The target 999 is an Integer, so the format has no decimals. ValueAnimator.setDuration
        // takes milliseconds, so 12000 gives twelve seconds.
        rewardPopupDialog.animateCount(textView3, 999, 12000, new ResetCountAction());
    }

    /**
     * Logs only for SIGN_IN and NEW_COMER, and unlike confirm it runs no callback of its own
     * before finishing.
     */
    public static final void onCloseClicked(RewardPopupDialog rewardPopupDialog, View view) {
        Intrinsics.checkNotNullParameter(rewardPopupDialog, "this$0");
        switch (rewardPopupDialog.adPositionType) {
            case SIGN_IN:
                AnalyticsKt.logDetailedEvent("sign_sp_result_click", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
            case NEW_COMER:
                AnalyticsKt.logDetailedEvent("nu_sp_result_click", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                break;
            default:
                break;
        }
        rewardPopupDialog.finishWithReward();
    }

    /**
     * Shared exit for both buttons. Dismissing first stops the animator and timer before the
     * AdSlot and listeners are notified.
     */
    public final void finishWithReward() {
        // Cancelling a running animator here delivers onAnimationEnd, so the hint reset and
        // setCount(0) can run during dismissal.
        dismiss();
        // Each position maps to its own AdSlot method, and the slot is looked up in ModuleRegistry
        // on every call.
        switch (adPositionType) {
            case SIGN_IN:
                ModuleRegistry.instance.get(AdSlot.class).onAdClicked();
                break;
            case NEW_COMER:
                ModuleRegistry.instance.get(AdSlot.class).onDetach();
                break;
            case PUNCH:
                ModuleRegistry.instance.get(AdSlot.class).retry();
                break;
            case WALLET_WATCH_VIDEO:
                ModuleRegistry.instance.get(AdSlot.class).onRestart();
                break;
            case WALLET_RED_PACKAGE:
                ModuleRegistry.instance.get(AdSlot.class).display();
                break;
            case WITHDRAW_EARN:
                ModuleRegistry.instance.get(AdSlot.class).onFinished();
                break;
            case HOME_POP:
                ModuleRegistry.instance.get(AdSlot.class).onResumed();
                break;
            case SEVEN_DAY_REWARD:
                ModuleRegistry.instance.get(AdSlot.class).onReady();
                break;
            case LUCK_CARD:
                ModuleRegistry.instance.get(AdSlot.class).onFetched();
                break;
            case PHRASE_RPG:
                ModuleRegistry.instance.get(AdSlot.class).clearListeners();
                break;
            case CHARGE_RESULT:
                ModuleRegistry.instance.get(AdSlot.class).cancel();
                break;
            default:
                break;
        }
        Function0<Unit> action = onDismissCallback;
        if (action != null) {
            action.invoke();
        }
        // Posted last, after the AdSlot call and the dismiss callback have run.
        EventBus.getDefault().post(new RewardDismissEvent());
    }

    @Override
    public void dismiss() {
        // Both fields are cleared afterwards, so a repeated dismiss finds nothing to cancel, and a
        // later show() builds a fresh timer.
        super.dismiss();
        ValueAnimator valueAnimator = animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        animator = null;
        SecondCountdownTimer secondCountdownTimer = countDownTimer;
        if (secondCountdownTimer != null) {
            secondCountdownTimer.cancel();
        }
        countDownTimer = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs once, when Dialog first creates the content, so the views looked up in bindViews
        // already exist.
        bindViews();
    }

    /**
     * Shows a fixed value in place of the running count. Cancelling the animator stops further
     * frame updates from overwriting it. For example, setCount(0) hides the hint and shows "0".
     */
    public final void setCount(int v) {
        ViewGroup.LayoutParams lp = null;
        TextView textView = (TextView) findViewById(R.id.tv_count);
        if (textView != null) {
            lp = textView.getLayoutParams();
        }
        if (lp != null) {
            // The width is changed in place on the view's existing params object.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ValueAnimator valueAnimator = animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        TextView textView3 = (TextView) findViewById(R.id.tv_to_count_hint);
        if (textView3 != null) {
            textView3.setVisibility(View.GONE);
        }
        TextView textView4 = (TextView) findViewById(R.id.tv_count);
        if (textView4 != null) {
            textView4.setText(String.valueOf(v));
        }
    }

    /**
     * Animates from 100 toward number for startAnimationSeconds milliseconds. A Float target gives
     * the pattern "%1$01.2f" and any other Number gives "%1$01.0f". CycleInterpolator(100) swings
     * the value around 100 through one hundred sine cycles, 120 ms each over 12000 ms. At the end
     * the sine returns to 0, so the final value is 100, not the target. Each call replaces the
     * animator field.
     */
    public final void animateCount(final TextView textView, final Number number, long startAnimationSeconds, final Function0<Unit> onEnd) {
        animator = ValueAnimator.ofFloat(100.0f, number.floatValue()).setDuration(startAnimationSeconds);
        final String format = "%1$01." + ((number instanceof Float) ? "2" : "0") + 'f';
        ValueAnimator valueAnimator = animator;
        if (valueAnimator != null) {
            valueAnimator.setInterpolator(new CycleInterpolator(100.0f));
        }
        ValueAnimator valueAnimator2 = animator;
        if (valueAnimator2 != null) {
            valueAnimator2.addUpdateListener(valueAnimator3 -> {
                updateCountText(textView, format, valueAnimator3);
            });
        }
        ValueAnimator valueAnimator3 = animator;
        if (valueAnimator3 != null) {
            valueAnimator3.addListener(new CountUpEndListener(textView, onEnd));
        }
        ValueAnimator valueAnimator4 = animator;
        if (valueAnimator4 != null) {
            valueAnimator4.start();
        }
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first show, so bindViews has run before the
        // lookups below.
        super.show();
        final class RevealButtonsAction extends Lambda<Unit> implements Function0<Unit> {
            RevealButtonsAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                // INVISIBLE hides the title but keeps its layout space, so the revealed buttons do
                // not shift the layout.
                TextView view = (TextView) RewardPopupDialog.this.findViewById(R.id.tv_title);
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
                TextView view2 = (TextView) RewardPopupDialog.this.findViewById(R.id.tv_confirm);
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                ImageView imageView = (ImageView) RewardPopupDialog.this.findViewById(R.id.iv_close);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            }
        }
        // The action is wrapped in DismissAction and handed to a SecondCountdownTimer with 6000
        // and 1000, together with a CountdownTextUpdater for this dialog. The timer is stored so
        // dismiss can cancel it.
        RevealButtonsAction tipAction = new RevealButtonsAction();
        (countDownTimer = new SecondCountdownTimer(6000L, 1000L, new CountdownTextUpdater(this), new DismissAction(tipAction))).start();
        // The count start is posted on iv_close 200 ms after showing. If iv_close is missing, the
        // count never starts.
        ImageView imageView = (ImageView) findViewById(R.id.iv_close);
        if (imageView != null) {
            imageView.postDelayed(() ->
                startCountAnimation(this),
                200L
            );
        }
    }

    public final void bindViews() {
        // Back presses and outside touches cannot close the dialog, so only the two buttons lead
        // to finishWithReward.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Function0<Unit> action = onInitCallback;
        if (action != null) {
            action.invoke();
        }
        // Each position loads its ad through a different AdSlot method into ad_container, with
        // null as the second argument. Other positions load no ad.
        switch (adPositionType) {
            case SIGN_IN:
                ModuleRegistry.instance.get(AdSlot.class).loadStartForContainer((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            case NEW_COMER:
                ModuleRegistry.instance.get(AdSlot.class).fetchForContainer((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            case PUNCH:
                ModuleRegistry.instance.get(AdSlot.class).attachContainerListener((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            case WALLET_WATCH_VIDEO:
                FrameLayout view1 = (FrameLayout) findViewById(R.id.ad_container);
                ModuleRegistry.instance.get(AdSlot.class).bindContainer(view1, null);
                break;
            case WALLET_RED_PACKAGE:
                ModuleRegistry.instance.get(AdSlot.class).showInContainer((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            case WITHDRAW_EARN:
                ModuleRegistry.instance.get(AdSlot.class).displayInContainer((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            case HOME_POP:
                ModuleRegistry.instance.get(AdSlot.class).attachInContainer((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            case SEVEN_DAY_REWARD:
                ModuleRegistry.instance.get(AdSlot.class).prepareInContainer((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            case LUCK_CARD:
                ModuleRegistry.instance.get(AdSlot.class).showAtContainer((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            case PHRASE_RPG:
                ModuleRegistry.instance.get(AdSlot.class).loadInContainer((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            case CHARGE_RESULT:
                ModuleRegistry.instance.get(AdSlot.class).initializeInContainer((FrameLayout) findViewById(R.id.ad_container), null);
                break;
            default:
                break;
        }
        // Both listeners pass this dialog to the static handlers above.
        ImageView iv = (ImageView) findViewById(R.id.iv_close);
        if (iv != null) {
            iv.setOnClickListener(view2 -> onCloseClicked(this, view2));
        }
        TextView tv = (TextView) findViewById(R.id.tv_confirm);
        if (tv != null) {
            tv.setOnClickListener(view3 -> onConfirmClicked(this, view3));
        }
    }
}
