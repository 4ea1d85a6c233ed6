/*
 * Turns a Callback2 reply into one call of the stored function. Code 1 also posts a CoinConstants
 * event on the default EventBus first. The reply's data is forwarded for any code, so a code 0
 * reply with data still reaches the function; only a null reply or onError yields null.
 */
package app.sign.dialog;

import com.weldeza.bridge.base.entity.Result;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import app.analytics2.feature.coin.CoinConstants;
import app.net.request.Callback2;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskCountCallback implements Callback2 {
    public final Function1<SignRelationTaskBean, Unit> callback;

    public TaskCountCallback(Function1<? super SignRelationTaskBean, Unit> onResult) {
        this.callback = (Function1<SignRelationTaskBean, Unit>) onResult;
    }

    @Override
    public void onResult(Object response) {
        Result result = (Result) response;
        // Code 1 marks a successful request; the data is passed on either way.
        if (result != null && result.getCode() == 1) {
            EventBus.getDefault().post(new CoinConstants());
        }
        this.callback.invoke(result == null ? null : (SignRelationTaskBean) result.getData());
    }

    @Override
    public void onError(Object prediction, int problem, String proposedSolution) {
        this.callback.invoke(null);
    }
}
