/*
 * Handles the sign-request response for requestCashOut. When the response's submit task code
 * equals the decoded code, it logs the amount through showAmountToast, shows an AmountToast and
 * reports true. Otherwise it reports false and shows an error toast. The context, callback, bridge
 * and amount are captured when the request is sent, since the response carries none of them.
 */
package app.bridge.account.callback;

import android.content.Context;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.util.Objects;

import app.ui.res.IntegerIds;
import app.strings.StringDecoder;
import galdaBex.pjq.xqxjMMp.util.ResToast;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import wallet.AmountToast;

public final class SignRelationCallback extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> callback;
    public final AccountBridge bridge;
    public final double amount;
    public final Context context;

    public SignRelationCallback(Context context, Function1<? super Boolean, Unit> callback, AccountBridge bridge, double amount) {
        super(1);
        this.context = context;
        this.callback = (Function1<Boolean, Unit>) callback;
        this.bridge = bridge;
        this.amount = amount;
    }

    // 判斷簽收狀態
    @Override
    public Object invoke(Object p1) {
        SignRelationTaskBean response;
        response = (SignRelationTaskBean) p1;
        // A null response gives a null code to compare, rather than throwing.
        if (Objects.equals(response != null ? response.getSubmitTaskCode() : null, StringDecoder.decode(""))) {
            // With a null context neither the purchase log nor the toast happens, yet the callback
            // still gets true.
            if (context != null) {
                bridge.showAmountToast(amount);
                // The amount is shown as Java formats the double, so 0.5 shows as "0.5" and 3.0 as
                // "3.0".
                new AmountToast(context, String.valueOf(amount)).show();
            }
            Function1<Boolean, Unit> listener = callback;
            if (listener != null) {
                listener.invoke(true);
            }
        } else {
            int resId;
            resId = (Objects.equals(response != null ? response.getSubmitTaskCode() : null, StringDecoder.decode("")))
                    ? IntegerIds.integerStep
                    : IntegerIds.integerOffset;
            // The callback hears false before the error toast appears.
            Function1<Boolean, Unit> listener = callback;
            if (listener != null) {
                listener.invoke(false);
            }
            ResToast.showResToast(context, resId, 0, 2, null);
        }
        return Unit.INSTANCE;
    }
}
