package app.bridge.account.callback;

import android.content.Context;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.util.Objects;

import app.ui.res.IntegerIds;
import app.strings.StringDecoder;
import galdaBex.pjq.xqxjMMp.util.ResToast;

import jj.YjjY_2;
import jj.jM.YYxM.xYqMq_2;
import jj.jM.xqq.jYjMxxp_2;

import wallet.AmountToast;

public final class SignRelationCallback extends xYqMq_2 implements jYjMxxp_2 {
    public final jYjMxxp_2<Boolean, YjjY_2> callback;
    public final AccountBridge bridge;
    public final double amount;
    public final Context context;

    public SignRelationCallback(Context context, jYjMxxp_2<? super Boolean, YjjY_2> callback, AccountBridge bridge, double amount) {
        super(1);
        this.context = context;
        this.callback = (jYjMxxp_2<Boolean, YjjY_2>) callback;
        this.bridge = bridge;
        this.amount = amount;
    }

    // 判斷簽收狀態
    @Override
    public Object invoke(Object p1) {
        SignRelationTaskBean response;
        response = (SignRelationTaskBean) p1;
        if (Objects.equals(response != null ? response.getSubmitTaskCode() : null, StringDecoder.decode(""))) {
            if (context != null) {
                bridge.showAmountToast(amount);
                new AmountToast(context, String.valueOf(amount)).show();
            }
            jYjMxxp_2<Boolean, YjjY_2> listener = callback;
            if (listener != null) {
                listener.invoke(true);
            }
        } else {
            int resId;
            resId = (Objects.equals(response != null ? response.getSubmitTaskCode() : null, StringDecoder.decode("")))
                    ? IntegerIds.IntegerStep
                    : IntegerIds.IntegerOffset;
            jYjMxxp_2<Boolean, YjjY_2> listener = callback;
            if (listener != null) {
                listener.invoke(false);
            }
            ResToast.showResToast(context, resId, 0, 2, null);
        }
        return YjjY_2.pqxj;
    }
}
