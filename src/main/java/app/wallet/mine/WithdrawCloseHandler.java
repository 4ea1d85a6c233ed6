/*
 * Function reference bound to a WalletFragment and used as the close action of the low-balance
 * confirm dialog in startWithdraw. When invoked, it binds the ad slot to the fragment's current
 * activity with a null second argument. It does nothing if the fragment no longer has an activity.
 */
package app.wallet.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.AdaptedFunctionReference;

import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.core.ModuleRegistry;

public final class WithdrawCloseHandler
        extends AdaptedFunctionReference implements Function0 {

    public WithdrawCloseHandler(Object rec) {
        super(0, rec, WalletFragment.class, "onWithdrawDialogClose", "onWithdrawDialogClose(Z)V", 0);
    }

    @Override
    public Object invoke() {
        Fragment receiver = (WalletFragment) this.receiver;
        if (receiver == null) {
            throw null;
        }
        FragmentActivity activity = receiver.getActivity();
        if (activity != null) {
            ModuleRegistry.instance.get(AdSlot.class).bindActivity(activity, null);
        }

        return Unit.INSTANCE;
    }
}
