/*
 * A two-argument Kotlin function object that forwards a (levelId, level) pair to
 * AccountModule.reportEvent. It adds the lottery dialog's context, the chance and source given at
 * construction, and a fixed daily-withdraw event key, plus a ReportEventCallback bound to the same
 * dialog.
 */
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
        // Arity 2 matches Function2.
        super(2);
        this.dialog = dialog;
        this.chance = chance;
        this.source = source;
    }

    public Object invoke(Object levelId, Object level) {
        // Both arguments must be Number instances; anything else fails the cast with
        // ClassCastException before any report is sent.
        invoke(((Number) levelId).intValue(), ((Number) level).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int levelId, int level) {
        ModuleLocator.instance.get(AccountModule.class).reportEvent(
            this.dialog.context2,
            levelId,
            level,
            this.chance,
            this.source,
            "withdraw_deposit_3_every_day",
            new ReportEventCallback(this.dialog)
        );
    }
}
