/*
 * Shows a prize-wheel dialog and then hands off to a sign dialog. onCreate makes the dialog
 * non-cancelable and calls bindViews, which finds the close button, the start button and the
 * wheel, wires their clicks and loads eight labelled entries into the wheel. A tap on the start
 * button or on the wheel logs an event and calls spinPrize, which picks a target index and starts
 * the wheel. When the wheel reports its selection, the dialog dismisses itself and asks
 * SignTaskController for the rule dialog or the sign dialog, passing onFinished on. The close
 * button dismisses, releases the ad slot, runs onFinished and stores a flag.
 */
package app.reward2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.CarouselView;

import java.util.ArrayList;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics2.AnalyticsKt;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.analytics2.feature.coin.CoinState;
import app.analytics2.feature.coin.SignTaskController;
import app.module.model.CacheKey;
import app.module.model.TaskModule;
import app.core.common.res.LayoutIds;
import app.core.common.res.ViewIds;
import app.storage2.MmkvStore;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.SizedDialog;

//抽奖弹窗
public final class LotteryDialog extends SizedDialog implements DialogInterface.OnDismissListener {

    /**
     * Set by bindViews from the layout; it stays null if the id is not found, which is why every
     * use checks it first.
     */
    public ImageView closeButton;
    public final Context hostContext;
    public CarouselView prizeWheel;
    /**
     * May be null, so it is checked before it is invoked. It is also forwarded unchanged to the
     * sign dialogs opened from onSelect, so whichever screen finishes last can run it.
     */
    public final Function0<Unit> onFinished;
    public ImageView lotteryButton;

    public LotteryDialog(Context context, Function0<Unit> callback) {
        // View.inflate with a non-null root attaches the layout to that new FrameLayout and
        // returns the FrameLayout, so the frame becomes the dialog's content view.
        super(context, View.inflate(context, LayoutIds.dialog_lottery, new FrameLayout(context)), -1, 0, 0, 24, null);
        this.hostContext = context;
        this.onFinished = callback;
    }

    public static final void onLotteryButtonClick(LotteryDialog dialog, View v) {
        AnalyticsKt.logDetailedEvent("lottery_button_click", null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, 131070, null);
        dialog.spinPrize();
    }

    public static final void onCloseButtonClick(LotteryDialog dialog, View v) {
        AnalyticsKt.logDetailedEvent("lottery_close_click", null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, 131070, null);
        // The dialog is dismissed before the ad slot is released and the callback runs, so
        // onFinished sees this dialog already closed.
        dialog.dismiss();
        ModuleRegistry.instance.get(AdSlot.class).release();
        if (dialog.onFinished != null) {
            dialog.onFinished.invoke();
        }

        LoginState.Companion companion = LoginState.companion;
        // The flag is written as true on every close through this button; no other path in this
        // class writes it.
        MmkvStore.companion.encodeBool("h_p_d_s", true);
    }

    // 绑定视图
    public final void bindViews() {
        // These lookups need the content view, so bindViews only works after super.onCreate has
        // run.
        this.closeButton = (ImageView) findViewById(ViewIds.iv_lottery_close);
        this.lotteryButton = (ImageView) findViewById(ViewIds.iv_lottery_start);
        this.prizeWheel = (CarouselView) findViewById(ViewIds.lottery_wheel);

        // 设置关闭按钮监听器
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(v -> onCloseButtonClick(LotteryDialog.this, v));
        }

        // 设置抽奖按钮监听器
        if (this.lotteryButton != null) {
            this.lotteryButton.setOnClickListener(v -> onLotteryButtonClick(LotteryDialog.this, v));
        }

        // 设置轮盘监听器
        if (this.prizeWheel != null) {
            this.prizeWheel.setOnItemListener(new CarouselView.OnItemListener() {
                @Override
                public void onClick() {
                    AnalyticsKt.logDetailedEvent("lottery_button_click", null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, 131070, null);
                    spinPrize();
                }

                @Override
                public void onSelect(int index) {
                    dismiss();
                    // Index 5 is the target spinPrize picks for the fixed-prize case, so that case
                    // leads to the rule dialog and every other landing index leads to the plain
                    // sign dialog.
                    if (index == 5) {
                        ModuleLocator.instance.get(SignTaskController.class).showSignRuleDialog(hostContext, onFinished);
                    } else {
                        ModuleLocator.instance.get(SignTaskController.class).showSignDialog(hostContext, onFinished);
                    }
                }
            });
        }

        // 设置轮盘数据
        if (this.prizeWheel != null) {
            CarouselView carouselView = this.prizeWheel;
            // The list order sets the wheel indices 0 to 7. spinPrize only ever targets 2, 5 or 6,
            // the "???元" and "0.3元" entries whose second argument is 0 or 1, so entries with -1
            // are never landed on.
            ArrayList<CacheKey> cacheKeys = new ArrayList<>();
            cacheKeys.add(new CacheKey("0.1元", -1));
            cacheKeys.add(new CacheKey("20元", -1));
            cacheKeys.add(new CacheKey("???元", 0));
            cacheKeys.add(new CacheKey("0.2元", -1));
            cacheKeys.add(new CacheKey("1.0元", -1));
            cacheKeys.add(new CacheKey("0.3元", 0));
            cacheKeys.add(new CacheKey("???元", 1));
            cacheKeys.add(new CacheKey("10元", -1));

            carouselView.setData(cacheKeys);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches cannot close the dialog, so it closes through the close
        // button or through a wheel selection.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The listener is registered, but onDismiss is empty, so dismissing triggers no extra work
        // here.
        setOnDismissListener(this);

        bindViews();

        // 记录显示事件
        AnalyticsKt.logPurchaseEvent("lottery_show", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    // 抽奖
    public final void spinPrize() {
        int targetIndex;
        long totalTime = ModuleLocator.instance.get(TaskModule.class).getTotalTime();
        // isToday takes epoch milliseconds; a zero total time, or one that falls on any day other
        // than today, counts as a new user.
        boolean isNewUser = totalTime == 0L || !DateUtils.isToday(totalTime);

        // 根据条件选择奖品索引
        // 获取用户金币数量
        double userCoins = Double.parseDouble(CoinState.INSTANCE.getUserName());

        // All three conditions must hold. For example, 3500 coins with a valid task module and a
        // total time of 0 gives index 5.
        boolean shouldAssignFixedPrize = userCoins >= 3000.0
                && ModuleLocator.instance.get(TaskModule.class).isValid() && isNewUser;

        if (shouldAssignFixedPrize) {
            targetIndex = 5;
        } else {
            // 随机分配
            Random random = new Random();
            // nextInt(2) returns 0 or 1 with equal odds, so 0 lands on index 2 and 1 lands on
            // index 6.
            int randomIndex = random.nextInt(2);
            if (randomIndex == 0) {
                targetIndex = 2;
            } else if (randomIndex == 1) {
                targetIndex = 6;
            } else {
                return;
            }
        }

        // 启动轮盘动画
        if (this.prizeWheel != null) {
            // With no wheel view the chosen index is discarded and no animation or selection
            // callback follows.
            this.prizeWheel.start(targetIndex);
        }
    }
}
