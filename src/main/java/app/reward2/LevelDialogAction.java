/*
 * Given a dialog, reads the current withdrawal level id and level from CoinState. If the sign-in
 * controller still has an activity, it shows the ad slot over that activity. The ad slot gets a
 * WrapperDialogCallback holding the controller, both level values, 0.3 and the dialog.
 */
package app.reward2;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.weldeza.bridge.coin.WithdrawBean;

import galdaBex.pjq.pqxj.ui.AdSlot;
import app.analytics2.feature.coin.CoinState;
import app.module.core.ModuleLocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LevelDialogAction extends Lambda implements Function1 {
    public final SignInController fragment;

    public LevelDialogAction(SignInController signInController) {
        super(1);
        this.fragment = signInController;
    }

    @Override
    public Object invoke(Object o) {
        Dialog dialog = (Dialog) o;
        SignInController signInController = this.fragment;
        WithdrawBean withdrawBean = CoinState.INSTANCE.getWithdrawBean();
        // Both values fall back to -1 when CoinState has no withdraw bean. The bean is fetched
        // separately for each value.
        int i = -1;
        int levelId = withdrawBean != null ? withdrawBean.getLevel_id() : -1;
        WithdrawBean withdrawBean2 = CoinState.INSTANCE.getWithdrawBean();
        if (withdrawBean2 != null) {
            i = withdrawBean2.getLevel();
        }
        // When the controller has no activity, nothing is shown and the dialog is left untouched.
        FragmentActivity activity = signInController.getActivity();
        if (activity != null) {
            ModuleLocator.instance.get(AdSlot.class).showAtActivity(activity, new WrapperDialogCallback(signInController, levelId, i, 0.3d, dialog));
        }
        return Unit.INSTANCE;
    }
}
