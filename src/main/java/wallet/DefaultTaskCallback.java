/*
 * Resumes a cash-out after a login check. It is invoked with whether the user is logged in; if so,
 * every captured argument goes to AccountBridge.requestCashOut, otherwise the caller's callback
 * hears false and a resource toast is shown. The fields hold the arguments saved when the withdraw
 * started, so the login step can carry it on unchanged.
 */
package wallet;

import android.content.Context;

import com.weldeza.bridge.mine.bean.AccountInfo;

import app.bridge.account.callback.AccountBridge;
import app.ui.res.IntegerIds;
import galdaBex.pjq.xqxjMMp.util.ResToast;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Answer of the WeChat login a withdraw (reportAmount) asked for: logged in, the cash-out goes on; otherwise it ends
 * as a failed request.
 */
public final class DefaultTaskCallback extends Lambda implements Function1 {
    public final AccountBridge bridge;
    public final Context context;
    public final int levelId;
    public final int taskType;
    public final double amount;
    public final String reason;
    public final AccountInfo account;
    public final Function1<Boolean, Unit> callback;

    /**
     * The callback is narrowed from a wildcard Boolean consumer to Function1<Boolean, Unit>; this
     * class passes it only Boolean values.
     */
    @SuppressWarnings("unchecked")
    public DefaultTaskCallback(AccountBridge bridge, Context context, int levelId, int taskType, double amount,
                               String reason, AccountInfo account, Function1<? super Boolean, Unit> callback) {
        // Arity 1 tells Kotlin's Lambda base that this function takes one argument.
        super(1);
        this.bridge = bridge;
        this.context = context;
        this.levelId = levelId;
        this.taskType = taskType;
        this.amount = amount;
        this.reason = reason;
        this.account = account;
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public Object invoke(Object loggedIn) {
        // The argument is unboxed as Boolean, so it must be a non-null Boolean.
        if ((Boolean) loggedIn) {
            AccountBridge.requestCashOut(bridge, context, levelId, taskType, amount, reason, account, callback);
        } else {
            // callback is optional; without it the failure shows only as the toast.
            if (callback != null) {
                callback.invoke(false);
            }
            ResToast.showResToast(context, IntegerIds.integerOffset, 0, 2, null);
        }
        return Unit.INSTANCE;
    }
}
