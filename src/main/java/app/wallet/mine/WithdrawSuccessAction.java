package app.wallet.mine;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.module.account.AccountModule;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Claim of the withdraw dialog: plays the withdraw's reward video; its reward sends the withdraw of the level
 * (AccountModule.reportAmount with the ad's ritId). A failed ad or a finished withdraw frees the wallet for the next
 * one, and a withdraw that went through reloads the levels.
 */
public final class WithdrawSuccessAction extends Lambda implements Function1 {
    public final WalletFragment fragment;
    public final int levelId;
    public final int level;
    public final double amount;

    public WithdrawSuccessAction(WalletFragment fragment, int levelId, int level, double amount) {
        super(1);
        this.fragment = fragment;
        this.levelId = levelId;
        this.level = level;
        this.amount = amount;
    }

    @Override
    public Object invoke(Object dialog) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            fragment.isWithdrawing = false;
            return Unit.INSTANCE;
        }
        ModuleRegistry.instance.get(AdSlot.class).showAtActivity(activity, new DefaultAdListener() {
            @Override
            public void onBind() {
                fragment.isWithdrawing = false;
            }

            @Override
            public void onParams(String reward, String ritId) {
                withdraw(activity, ritId);
            }
        });
        return Unit.INSTANCE;
    }

    public final void withdraw(Context context, String ritId) {
        ModuleLocator.instance.get(AccountModule.class).reportAmount(context, levelId, level, amount,
                ritId != null ? ritId : "", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean done) {
                fragment.isWithdrawing = false;
                if (done && fragment.getView() != null) {
                    fragment.getViewModel().loadData();
                }
                return Unit.INSTANCE;
            }
        });
    }
}
