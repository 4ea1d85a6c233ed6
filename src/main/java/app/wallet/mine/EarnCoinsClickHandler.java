/*
 * Function reference bound to a WalletFragment and given to the low-balance confirm dialog in
 * startWithdraw as its earn-coins action. When called with a dialog, it first asks the task module
 * to start. Only if that succeeds and the fragment still has an activity does it show the
 * fragment's loading dialog. It then attaches an ad-slot listener, a DismissOnLoadCallback built
 * from the passed dialog and the fragment.
 */
package app.wallet.mine;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.module.model.TaskModule;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;

public final class EarnCoinsClickHandler
        extends FunctionReferenceImpl implements Function1 {

    public EarnCoinsClickHandler(Object rec) {
        super(1, rec, WalletFragment.class, "onClickEarnCoins",
                "onClickEarnCoins(Landroid/app/Dialog;)V", 0);
    }

    @Override
    public Object invoke(Object p1) {
        Dialog dialog = (Dialog) p1;
        Intrinsics.checkNotNullParameter(dialog, "p0");
        WalletFragment receiver = (WalletFragment) this.receiver;
        if (receiver == null) {
            throw null;
        }
        if (ModuleLocator.instance.get(TaskModule.class).tryStart(receiver.getContext())) {
            FragmentActivity activity = receiver.getActivity();
            if (activity != null) {
                AutoDismissDialog loadingDialog = receiver.loadingDialog;
                // The loading dialog is created on first use and stored back on the fragment, so
                // repeated taps reuse one instance instead of stacking new dialogs.
                if (loadingDialog == null) {
                    loadingDialog = new AutoDismissDialog(activity,
                            null, null, 6, null);
                }

                receiver.loadingDialog = loadingDialog;
                loadingDialog.show();
                ModuleRegistry.instance.get(AdSlot.class).attachListener(activity,
                        new DismissOnLoadCallback(dialog, receiver));
            }
        }

        return Unit.INSTANCE;
    }
}
