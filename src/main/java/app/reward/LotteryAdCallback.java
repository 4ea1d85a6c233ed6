package app.reward;

import app.module.account.AccountModule;
import app.module.core.ModuleLocator;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;

/**
 * The 0.3 lottery's reward video: while it shows, the ad view covers the activity; when it ends
 * with its ad slot, the daily withdraw level is fetched and the lottery amount withdrawn. An ad
 * that fails to load closes the lottery.
 */
public final class LotteryAdCallback extends DefaultAdListener {
    public final LotteryDialog dialog;
    public final double chance;

    public LotteryAdCallback(LotteryDialog dialog, double chance) {
        this.dialog = dialog;
        this.chance = chance;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        LotteryDialog.loadAd(dialog);
    }

    @Override
    public void onParams(String ecpm, String ritId) {
        super.onParams(ecpm, ritId);
        LotteryDialog.showAd(dialog);
        ModuleLocator.instance.get(AccountModule.class).listenProgress(ritId, new DailyWithdrawCallback(dialog, chance, ritId));
    }

    @Override
    public void onBind() {
        super.onBind();
        LotteryDialog.dismissWithCallback(dialog);
    }
}
