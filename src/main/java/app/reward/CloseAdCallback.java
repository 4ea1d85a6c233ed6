package app.reward;

import galdaBex.pjq.pqxj.ui.DefaultAdListener;

/**
 * The ad shown when the 0.3 lottery is closed: the lottery goes once that ad closes or fails to
 * load.
 */
public final class CloseAdCallback extends DefaultAdListener {
    public final LotteryDialog dialog;

    public CloseAdCallback(LotteryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onParams(String ecpm, String ritId) {
        super.onParams(ecpm, ritId);
        LotteryDialog.dismissWithCallback(dialog);
    }

    @Override
    public void onBind() {
        super.onBind();
        LotteryDialog.dismissWithCallback(dialog);
    }
}
