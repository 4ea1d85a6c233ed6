/*
 * Function2 that receives a reward amount and an ID, forwards them to the optional onResult, and
 * then always opens SignTaskController's coin dialog for the SIGN_IN position, passing onSuccess
 * and onFailure through unchanged.
 */
package app.reward2;

import android.content.Context;

import app.module.core.ModuleLocator;
import app.analytics2.feature.coin.SignTaskController;
import platform.common.core.sign.type.AdPositionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SignInRequestAction extends Lambda implements Function2 {
    public final Context context;
    public final Function0<Unit> onSuccess;
    public final Function2<Double, String, Unit> onResult;
    public final Function0<Unit> onFailure;

    public SignInRequestAction(Function2<? super Double, ? super String, Unit> onResult, Context context, Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        super(2);
        this.onResult = (Function2<Double, String, Unit>) onResult;
        this.context = context;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        double amount = ((Number) p1).doubleValue();
        String ritId = (String) p2;
        // A null ID throws here, before onResult or the coin dialog runs; a first argument that is
        // not a Number already failed the cast above.
        Intrinsics.checkNotNullParameter(ritId, "ritId");
        Function2<Double, String, Unit> callback = onResult;
        // onResult runs before the coin dialog is requested, and a null onResult skips only the
        // call, not the dialog.
        if (callback != null) callback.invoke(amount, ritId);
        ModuleLocator.instance
            .get(SignTaskController.class)
            .showCoinDialog(context, AdPositionType.SIGN_IN, onSuccess, onFailure);
        return Unit.INSTANCE;
    }
}
