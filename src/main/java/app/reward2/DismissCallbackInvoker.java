/*
 * Turns a number-and-string result into closing a RewardDialog and then calling its result
 * callback, with the index fixed at construction added as a third argument.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class DismissCallbackInvoker extends Lambda implements Function2 {
    public final RewardDialog dialog;
    public final int index;

    public DismissCallbackInvoker(RewardDialog rewardDialog, int i) {
        super(2);
        this.dialog = rewardDialog;
        this.index = i;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The first argument may be any Number and is widened to double, so an Integer 5 arrives
        // as 5.0.
        double d = ((Number) o).doubleValue();
        String str = (String) o1;
        RewardDialog rewardDialog = this.dialog;
        int i = this.index;
        // The dismissal happens before the callback runs. With a null resultCallback the dialog is
        // only dismissed.
        rewardDialog.dismiss();
        Function3<Double, String, Integer, Unit> function3 = rewardDialog.resultCallback;
        if (function3 != null) {
            function3.invoke(Double.valueOf(d), str, Integer.valueOf(i));
        }
        return Unit.INSTANCE;
    }
}
