package app.wallet.mine;

import android.app.Dialog;

import platform.common.core.sign.type.AdPositionType;

/**
 * The reward video the not-enough dialog's "earn coins" starts: as TaskAdListener, for the withdraw-earn position,
 * and once the ad shows or fails the not-enough dialog closes with the loading dialog.
 */
public final class DismissOnLoadCallback extends TaskAdListener {
    public final Dialog dialog;

    public DismissOnLoadCallback(Dialog dialog, WalletFragment fragment) {
        super(fragment, AdPositionType.WITHDRAW_EARN);
        this.dialog = dialog;
    }

    @Override
    public void dismissWaiting() {
        dialog.dismiss();
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }
}
