/*
 * Zero-argument function that SignDialog.show gives to SignCountDownTimer along with the tick
 * action; invoking it runs startRewardFlow, the same flow as tapping get-reward.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class SignRefreshAction extends Lambda implements Function0 {
    public final SignDialog dialog;

    public SignRefreshAction(SignDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    public Object invoke() {
        dialog.startRewardFlow();
        return Unit.INSTANCE;
    }
}
