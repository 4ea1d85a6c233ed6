package app.reward2;

import android.app.Dialog;

import app.module.account.AccountModule;
import app.module.core.ModuleLocator;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import kotlin.Unit;

/**
 * The reward video behind a withdraw-level dialog: a paid video withdraws the amount at the level
 * the dialog was opened for, and the dialog closes once the withdraw is answered or the video
 * fails to load.
 */
public final class WrapperDialogCallback extends DefaultAdListener {
    public final SignInController controller;
    public final int levelId;
    public final int level;
    public final double amount;
    public final Dialog dialog;

    public WrapperDialogCallback(SignInController controller, int levelId, int level, double amount, Dialog dialog) {
        this.controller = controller;
        this.levelId = levelId;
        this.level = level;
        this.amount = amount;
        this.dialog = dialog;
    }

    @Override
    public void onParams(String ecpm, String ritId) {
        super.onParams(ecpm, ritId);
        ModuleLocator.instance.get(AccountModule.class).reportEvent(controller.getContext(), levelId, level, amount,
                ritId, "withdraw_deposit_3_every_day", success -> {
                    dialog.dismiss();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onBind() {
        super.onBind();
        dialog.dismiss();
    }
}
