/*
 * Two-argument Kotlin function that unboxes a numeric reward value and a String id, then passes
 * them with false to RedPacketDialog.dismissWithResult.
 */
package app.reward2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

public final class ResultCallbackAdapter extends Lambda implements Function2 {
    public final RedPacketDialog signDialog;

    public ResultCallbackAdapter(RedPacketDialog signDialog) {
        super(2);
        this.signDialog = signDialog;
    }

    public Object invoke(Object value, Object ritId) {
        // Any Number is accepted, and Integer 5 becomes 5.0; a non-String id fails the cast.
        double v = ((Number) value).doubleValue();
        String r = (String) ritId;
        this.signDialog.dismissWithResult(false, v, r);
        return Unit.INSTANCE;
    }
}
