/*
 * Receives account info for reportAmount and picks the cash-out path. Null info fails with the
 * integerOffset toast. An account bound to WeChat goes to requestCashOut. An unbound account with
 * WeChat installed logs an event and asks the account module for WeChat login, passing the
 * captured values to DefaultTaskCallback. Otherwise the flow fails with the integerWidth toast.
 * Unlike AccountInfoHandler, it carries no timestamp.
 */
package app.bridge.account.callback;

import android.app.Activity;
import android.content.Context;

import com.weldeza.bridge.mine.bean.AccountInfo;

import app.ui.res.IntegerIds;
import app.strings.StringDecoder;
import galdaBex.pjq.xqxjMMp.util.ResToast;
import app.analytics2.AnalyticsKt;
import app.module.account.AccountModule;
import app.module.core.ModuleLocator;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import wallet.DefaultTaskCallback;

public final class WechatBindHandler extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> callback;
    public final Context context;
    public final AccountBridge bridge;
    public final int taskType;
    public final int levelId;
    public final double amount;
    /**
     * Holds the status string from reportAmount, forwarded unchanged to requestCashOut.
     */
    public final String reason;

    public WechatBindHandler(Function1<? super Boolean, Unit> callback, Context context,
                      AccountBridge bridge, int levelId, int taskType,
                      double amount, String reason) {
        super(1);
        this.callback = (Function1<Boolean, Unit>) callback;
        this.context = context;
        this.bridge = bridge;
        this.taskType = taskType;
        this.levelId = levelId;
        this.amount = amount;
        this.reason = reason;
    }

    @Override
    public Object invoke(Object p1) {
        AccountInfo account = (AccountInfo) p1;
        if (account == null) {
            Function1<Boolean, Unit> listener = callback;
            if (listener != null) {
                listener.invoke(false);
            }
            // Missing account info reports false first, then shows the toast.
            ResToast.showResToast(context, IntegerIds.integerOffset, 0, 2, null);
            return Unit.INSTANCE;
        }
        if (account.isBindWechat()) {
            // levelId and taskType go back in the same order reportAmount supplied them as
            // targetLevelId and playTaskId.
            AccountBridge.requestCashOut(bridge, context, levelId, taskType, amount, reason, account, callback);
        } else if (bridge.isWechatInstalled()) {
            AnalyticsKt.logDetailedEvent(StringDecoder.decode(""),
                    null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, 131070, null);
            AccountModule accountModule = ModuleLocator.instance.get(AccountModule.class);
            Context activity = context;
            // A non-Activity context is replaced with null before the login request.
            if (!(activity instanceof Activity)) {
                activity = null;
            }
            // DefaultTaskCallback receives the original context and all captured values, so
            // cash-out can continue after WeChat login.
            accountModule.checkPermission((Activity) activity,
                    new DefaultTaskCallback(bridge, context, levelId, taskType, amount, reason, account, callback));
        } else {
            Function1<Boolean, Unit> listener = callback;
            if (listener != null) {
                listener.invoke(false);
            }
            // WeChat is missing, so binding cannot happen and the flow ends with false.
            ResToast.showResToast(context, IntegerIds.integerWidth, 0, 2, null);
        }
        return Unit.INSTANCE;
    }
}
