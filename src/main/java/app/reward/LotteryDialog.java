/*
 * Lottery dialog that can only be closed by its own code paths, never by back press or outside
 * taps. onCreate binds the close and action buttons, sets task progress to the minimum coin value
 * and logs a show event. The action button opens a reward dialog whose confirm step shows an ad
 * through LotteryAdCallback. The close button disables itself, shows a loading dialog and requests
 * an ad through CloseAdCallback. loadAd stores an ad view in adView that showAd later attaches, so
 * loadAd must run first.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.analytics2.AnalyticsKt;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.analytics2.feature.coin.CoinState;
import app.analytics2.feature.coin.SignTaskController;
import app.module.model.TaskModule;
import com.cdandroid.cqaccts.R;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

// 抽奖弹窗
public final class LotteryDialog extends SizedDialog {
    public final Context context2;
    public final Function0<Unit> onDismiss;
    public View adView;
    public boolean pending;

    public LotteryDialog(
        Context mContext, Function0<Unit> onDismiss
    ) {
        // The layout is inflated by a static helper because instance methods cannot run before the
        // superclass constructor.
        super(mContext, inflate(mContext), -1, 0, 0, 24, null);
        this.context2 = mContext;
        this.onDismiss = onDismiss;
    }

    private static View inflate(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        // With a non-null root, View.inflate attaches the layout to that new FrameLayout and
        // returns the FrameLayout itself.
        View view = View.inflate(
            mContext, R.layout.dialog_lottery, new FrameLayout(mContext)
        );
        Intrinsics.checkNotNullExpressionValue(view, "inflate(mContext, R.layo…k, FrameLayout(mContext))");
        return view;
    }

    /**
     * Called from onCreate once the content exists; the close button may be absent, but the action
     * button and title text are used without null checks, so the layout must contain them.
     */
    public final void bindViews() {
        // 设置关闭按钮点击事件
        ImageView closeIcon = (ImageView) findViewById(R.id.close_button);

        if (closeIcon != null) {
            closeIcon.setOnClickListener(v -> onCloseClick(this, v));
        }

        // 设置按钮点击事件
        ((FrameLayout) findViewById(R.id.action_button)).setOnClickListener(v -> onButtonClick(this, v));

        // 设置字体样式
        ((TextView) findViewById(R.id.title_text)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Together with the next call, outside taps and back presses cannot dismiss the dialog; it
        // closes only through the button handlers and dismissWithCallback.
        setCanceledOnTouchOutside(false);

        setCancelable(false);

        bindViews();

        // Task progress is set from the minimum coin value each time the dialog is created.
        ModuleLocator.instance.get(TaskModule.class).setProgress(CoinState.INSTANCE.getMinCoin());

        AnalyticsKt.logPurchaseEvent(
            "lottery_0.3_show",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            2046,
            null
        );
    }

    /**
     * Static with an explicit dialog parameter so the click lambda in bindViews can pass the
     * dialog in.
     */
    public static final void onButtonClick(LotteryDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // 记录点击按钮事件埋点
        AnalyticsKt.logDetailedEvent(
            "lottery_0.3_button_click",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            131070,
            null
        );

        // 弹窗回调：展示广告
        final class ConfirmCallback extends Lambda implements Function1 {
            public ConfirmCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Dialog) obj);
                return Unit.INSTANCE;
            }

            /**
             * The dialog's context is cast to Activity without a check, so this path requires the
             * dialog to be created with an Activity context.
             */
            public final void invoke(Dialog shownDialog) {
                Intrinsics.checkNotNullParameter(shownDialog, "dialog");
                ModuleRegistry.instance.get(AdSlot.class).showForActivity(
                    (Activity) dialog.context2,
                    new LotteryAdCallback(dialog, 0.3)
                );
            }
        }

        // EmptyCallback fills the fourth callback slot, so that outcome of the reward dialog does
        // nothing here.
        ModuleLocator.instance.get(SignTaskController.class).showRewardDialog(
            dialog.context2,
            0.3,
            new ConfirmCallback(),
            EmptyCallback.INSTANCE
        );
    }

    /**
     * Dismisses first, then runs onDismiss if one was supplied; a null onDismiss is skipped.
     */
    public static final void dismissWithCallback(LotteryDialog dialog) {
        dialog.dismiss();
        Function0<Unit> onDismiss = dialog.onDismiss;

        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }

    public static final void onCloseClick(LotteryDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // 记录点击关闭按钮事件埋点
        AnalyticsKt.logDetailedEvent(
            "lottery_0.3_close_click",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            131070,
            null
        );
        // The close button is both disabled and made unclickable so repeated taps cannot start a
        // second ad request while the first is pending.
        ImageView closeIcon = (ImageView) dialog.findViewById(R.id.close_button);

        if (closeIcon != null) {
            closeIcon.setEnabled(false);
        }

        ImageView closeIcon2 = (ImageView) dialog.findViewById(R.id.close_button);

        if (closeIcon2 != null) {
            closeIcon2.setClickable(false);
        }

        // A loading dialog is shown while the ad request runs; CloseAdCallback receives the
        // result.
        AutoDismissDialog loadingDialog = new AutoDismissDialog(dialog.context2, null, null, 6, null);

        loadingDialog.show();

        CloseAdCallback callback = new CloseAdCallback(dialog);
        Context context = dialog.context2;
        // Unlike the action-button path, a non-Activity context is tolerated here and a null
        // activity is passed on.
        Activity activity = context instanceof Activity ? (Activity) context : null;

        Intrinsics.checkNotNullParameter(callback, "callback");

        ModuleRegistry.instance.get(AdSlot.class).requestInActivity(activity, callback);
    }

    /**
     * Does nothing unless the context is an Activity; otherwise adView keeps its previous value.
     */
    public static final void loadAd(LotteryDialog dialog) {
        Context mContext = dialog.context2;

        if (mContext instanceof Activity) {
            // 创建广告视图
            dialog.adView = ModuleRegistry.instance.get(AdSlot.class).createView(dialog.context2);

            ModuleRegistry.instance.get(AdSlot.class).canShowIn(dialog.context2, (Activity) mContext, dialog.adView);
        }
    }

    /**
     * Uses whatever adView loadAd stored, which is null if loadAd never created one.
     */
    public static final void showAd(LotteryDialog dialog) {
        Context mContext = dialog.context2;
        Activity activity = null;

        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        }

        if (activity != null) {
            // 显示广告
            ModuleRegistry.instance.get(AdSlot.class).isViewAttached(activity, dialog.adView);
        }
    }
}
