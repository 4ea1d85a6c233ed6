package app.reward2;

import android.app.Dialog;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Tick of a sign dialog's SignCountDownTimer: shows the seconds left in the dialog's countdown text.
 */
public final class CountdownTickAction extends Lambda<Unit> implements Function1<Long, Unit> {
    public final Dialog dialog;
    public final int textId;

    public CountdownTickAction(Dialog dialog, int textId) {
        super(1);
        this.dialog = dialog;
        this.textId = textId;
    }

    @Override
    public Unit invoke(Long seconds) {
        TextView text = dialog.findViewById(textId);
        if (text != null) {
            text.setText(seconds + "s");
        }
        return Unit.INSTANCE;
    }
}
