package app.reward2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finish action for the RewardDialog countdown: it starts the reward flow as if the user had tapped.
 */
public final class FinishCallback extends Lambda<Unit> implements Function0<Unit> {
    public final RewardDialog dialog;

    public FinishCallback(RewardDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        dialog.startRewardFlow();
        return Unit.INSTANCE;
    }
}
