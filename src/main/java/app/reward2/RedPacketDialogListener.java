/*
 * Relays ad slot events for one RedPacketDialog. It sets up the ad view on attach, clears the
 * dialog's rewardSending flag once the ad binds or is ready, and forwards the reward parameters to
 * a result callback.
 */
package app.reward2;

import android.app.Activity;

import app.module.core.ModuleRegistry;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RedPacketDialogListener extends DefaultAdListener {
    public final RedPacketDialog dialog;
    public final Function2<? super Double, ? super String, Unit> resultCallback;

    public RedPacketDialogListener(RedPacketDialog dialog, Function2<? super Double, ? super String, Unit> resultCallback) {
        this.dialog = dialog;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        ModuleRegistry.instance.get(AdSlot.class).onClose();
        RedPacketDialog owner = this.dialog;
        // The ad view is created and checked only for an Activity context; otherwise adView keeps
        // its previous value.
        if (owner.mContext instanceof Activity) {
            owner.adView = ModuleRegistry.instance.get(AdSlot.class).createView(owner.mContext);
            ModuleRegistry.instance.get(AdSlot.class).canShowIn(owner.mContext, (Activity) owner.mContext, owner.adView);
        }

    }

    @Override
    public void onBind() {
        super.onBind();
        this.dialog.rewardSending = false;
    }

    @Override
    public void onParams(String amount, String message) {
        super.onParams(amount, message);
        // A null amount becomes 0.0 and a null message becomes an empty string; a non-numeric
        // amount makes parseDouble throw NumberFormatException.
        this.resultCallback.invoke(amount != null ? Double.parseDouble(amount) : 0.0,
                message != null ? message : "");
    }

    @Override
    public void onReady() {
        super.onReady();
        this.dialog.rewardSending = false;
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
    }
}
