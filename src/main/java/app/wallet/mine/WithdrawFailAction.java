package app.wallet.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Close of the withdraw dialog without claiming: the withdraw of that level is dropped and the wallet is free again. */
public final class WithdrawFailAction extends Lambda implements Function0 {
    public final WalletFragment fragment;
    public final int levelId;
    public final int level;
    public final double amount;

    public WithdrawFailAction(WalletFragment fragment, int levelId, int level, double amount) {
        super(0);
        this.fragment = fragment;
        this.levelId = levelId;
        this.level = level;
        this.amount = amount;
    }

    @Override
    public Object invoke() {
        fragment.isWithdrawing = false;
        return Unit.INSTANCE;
    }
}
