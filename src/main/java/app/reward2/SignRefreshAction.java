package app.reward2;

import jj.Unit;
import jj.jM.YYxM.Lambda;
import jj.jM.xqq.Function0;

/**
 * Finish action for the SignDialog countdown: it starts the reward flow as if the user had tapped.
 */
public final class SignRefreshAction extends Lambda implements Function0 {
    public final SignDialog dialog;

    public SignRefreshAction(SignDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    public Object invoke() {
        dialog.startRewardFlow();
        return Unit.pqxj;
    }
}
