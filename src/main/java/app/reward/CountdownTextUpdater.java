/*
 * Callback that writes a seconds count into the confirm countdown label of a RewardPopupDialog; it
 * takes a Long and returns Unit, the same shape as the tick callback SecondCountdownTimer accepts.
 */
package app.reward;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import platform.common.ui.resources.ViewIds;

final class CountdownTextUpdater
        extends Lambda<Unit> implements Function1<Long, Unit> {

    private final RewardPopupDialog owner;
    CountdownTextUpdater(RewardPopupDialog dialog) {
        super(1);
        this.owner = dialog;
    }

    @Override
    public final Unit invoke(Long tick) {
        TextView countdownText = this.owner.findViewById(ViewIds.confirmCountdownText);
        // Nothing is written when the label is absent; a tick of 3 shows the fixed prefix, a
        // space, then "3s".
        if (countdownText != null) countdownText.setText("好的 " + tick + 's');
        return Unit.INSTANCE;
    }
}
