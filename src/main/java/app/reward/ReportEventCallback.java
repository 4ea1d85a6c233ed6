package app.reward;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Ends the 0.3 lottery once its withdraw has been answered, whatever the answer.
 */
public final class ReportEventCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final LotteryDialog dialog;

    public ReportEventCallback(LotteryDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Boolean success) {
        LotteryDialog.dismissWithCallback(dialog);
        return Unit.INSTANCE;
    }
}
