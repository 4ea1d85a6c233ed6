/*
 * A Kotlin lambda with two arguments that receives an amount and a message and passes them to an
 * optional progress callback. It then asks SignTaskController to show its task dialog with the
 * stored context, ad position, and success, failure and cancel callbacks. The dialog is shown
 * whether or not a progress callback was supplied.
 */
package app.reward2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.module.core.ModuleLocator;
import app.analytics2.feature.coin.SignTaskController;
import platform.common.core.sign.type.AdPositionType;

/**
 * RewardCompletionHandler: Forwards the reward progress and then starts the reward flow.
 */
public final class RewardCompletionHandler extends Lambda implements Function2 {

    public final Function2<Double, String, Unit> progressCallback;
    public final Context context;
    public final AdPositionType adLoader;
    public final Function0<Unit> onSuccess;
    public final Function0<Unit> onFailure;
    public final Function0<Unit> onCancel;

    @SuppressWarnings("unchecked")
    public RewardCompletionHandler(Function2<? super Double, ? super String, Unit> callback, Context ctx,
                                 AdPositionType loader,
                                 Function0<Unit> cbSuccess, Function0<Unit> cbFail, Function0<Unit> cbCancel) {
        super(2);
        this.progressCallback = (Function2<Double, String, Unit>) callback;
        this.context = ctx;
        this.adLoader = loader;
        this.onSuccess = cbSuccess;
        this.onFailure = cbFail;
        this.onCancel = cbCancel;
    }

    @Override
    public Object invoke(Object a1, Object a2) {
        // Any Number is accepted, so an Integer 5 becomes 5.0. A null or a value that is not a
        // Number makes this line throw.
        double amount = ((Number) a1).doubleValue();
        String msg = (String) a2;
        // A null progress callback is skipped instead of failing, so only the dialog step runs.
        if (progressCallback != null) {
            progressCallback.invoke(amount, msg);
        }
        ModuleLocator.instance.get(SignTaskController.class)
                .showTaskDialog(context, adLoader, onSuccess, onFailure, onCancel);
        return Unit.INSTANCE;
    }
}
