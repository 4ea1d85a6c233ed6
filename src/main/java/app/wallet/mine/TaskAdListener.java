package app.wallet.mine;

import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import platform.common.core.sign.type.AdPositionType;

/**
 * The wallet's "earn coins" reward video. Shown: the waiting dialog goes and the float view comes; rewarded: the
 * reward popup reports the task and shows the coins; closed: the float view goes; failed: the waiting dialog goes.
 */
public class TaskAdListener extends DefaultAdListener {
    public final WalletFragment fragment;
    public final AdPositionType position;

    public TaskAdListener(WalletFragment fragment) {
        this(fragment, AdPositionType.WALLET_WATCH_VIDEO);
    }

    TaskAdListener(WalletFragment fragment, AdPositionType position) {
        this.fragment = fragment;
        this.position = position;
    }

    /** Closes what was shown while the ad loaded. */
    public void dismissWaiting() {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        dismissWaiting();
        WalletFragment.initFloatView(fragment);
    }

    @Override
    public void onBind() {
        super.onBind();
        dismissWaiting();
    }

    @Override
    public void onParams(String amount, String ritId) {
        super.onParams(amount, ritId);
        if (fragment.getContext() != null) {
            WalletFragment.playRewardAd(fragment, fragment.getContext(), amount, ritId, position);
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        WalletFragment.showBanner(fragment);
    }
}
