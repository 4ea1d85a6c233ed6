/*
 * Popup listener for the step-two withdraw guide. When the popup shows, it logs the show event and
 * sets the step-two flag in MmkvStore. onViewCreated and the step-one know button both check that
 * flag before queuing the guide again.
 */
package app.wallet.mine;

import app.analytics2.AnalyticsKt;
import app.storage2.MmkvStore;
import app.walk.ui.widget.popup.PopupBuilder;

public final class WithdrawGuideListener implements PopupBuilder.Listener {
    @Override
    public void onDismiss() {
    }

    @Override
    public void onShow() {
        AnalyticsKt.logPurchaseEvent("wallet_guide2_withdraw_show", null, null, null, null, null, null, null, null,
                null, null, 2046, null);
        GuideFlags.Companion flags = GuideFlags.Companion;
        MmkvStore.companion.encodeBool("m_i_s_w_g_2", true);
    }
}
