package app.reward;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.module.account.AccountModule;
import app.module.core.ModuleLocator;

public final class DailyWithdrawCallback extends Lambda implements Function2 {
    public final String source;
    public final double chance;
    public final LotteryDialog dialog;

    public DailyWithdrawCallback(LotteryDialog dialog, double chance, String source) {
        super(2);
        this.dialog = dialog;
        this.chance = chance;
        this.source = source;
    }

    public Object invoke(Object obj, Object obj2) {
        invoke(((Number) obj).intValue(), ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int i, int i2) {
        ModuleLocator.instance.get(AccountModule.class).reportEvent(
            this.dialog.context2,
            i,
            i2,
            this.chance,
            this.source,
            "withdraw_deposit_3_every_day",
            new ReportEventCallback(this.dialog)
        );
    }
}
