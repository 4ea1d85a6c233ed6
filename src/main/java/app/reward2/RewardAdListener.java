/*
 * Handles ad callbacks for a RewardDialog. Attaching pauses the registered AdSlot. Binding and
 * readiness both clear the dialog's adShowing flag. Parameter updates forward the parsed total and
 * the text to progressCallback.
 */
package app.reward2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import app.module.core.ModuleRegistry;
import galdaBex.pjq.xqxjMMp.util.ToastHelper;
import app.env.AppContext;

/**
 * RewardAdListener: Callbacks for reward ad playback.
 */
public final class RewardAdListener extends DefaultAdListener {

    public final RewardDialog adHolder;
    public final Function2<Double, String, Unit> progressCallback;

    @SuppressWarnings("unchecked")
    public RewardAdListener(RewardDialog dialog, Function2<? super Double, ? super String, Unit> callback) {
        super();
        this.adHolder = dialog;
        this.progressCallback = (Function2<Double, String, Unit>) callback;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        ModuleRegistry.instance.get(AdSlot.class).onPause();
    }

    @Override
    public void onBind() {
        super.onBind();
        // Resets the shared flag on the dialog. onReady resets it too, so the flag is false after
        // either callback.
        adHolder.adShowing = false;
        Context ctx = AppContext.getContext();
        ToastHelper.showToast(ctx, "", 0, 4, null);
    }

    @Override
    public void onParams(String total, String text) {
        super.onParams(total, text);
        // A null total becomes 0 and null text becomes an empty string. A non-numeric total throws
        // before the callback is invoked.
        double d = (total != null) ? Double.parseDouble(total) : 0;
        progressCallback.invoke(d, text != null ? text : "");
    }

    @Override
    public void onReady() {
        super.onReady();
        adHolder.adShowing = false;
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
    }
}
