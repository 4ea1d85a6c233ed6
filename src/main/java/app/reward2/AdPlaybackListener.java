/*
 * Handles ad lifecycle callbacks for a SignInRewardDialog. On attach it pauses the registered
 * AdSlot. When the host context is an Activity, it also creates an ad view, stores it in the
 * dialog's rootView and asks the slot about showing it there. On parameter updates it converts the
 * total to a double, forwards it with the text to progressCallback, and then checks the stored
 * view again. onParams passes whatever rootView onAttached left, so the two methods share that
 * field.
 */
package app.reward2;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import app.module.core.ModuleRegistry;

/**
 * AdPlaybackListener: Callbacks for ad playback.
 */
public final class AdPlaybackListener extends DefaultAdListener {

    public final SignInRewardDialog adHolder;
    public final Function2<Double, String, Unit> progressCallback;

    @SuppressWarnings("unchecked")
    public AdPlaybackListener(SignInRewardDialog dialog, Function2<? super Double, ? super String, Unit> callback) {
        super();
        this.adHolder = dialog;
        // The unchecked cast narrows the wildcard callback to the field's exact type. Function2
        // only consumes its arguments, so passing a Double and a String stays compatible.
        this.progressCallback = (Function2<Double, String, Unit>) callback;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        ModuleRegistry.instance.get(AdSlot.class).onPause();
        if (adHolder.hostContext instanceof Activity) {
            // The view is stored on the dialog so that onParams can hand the same view to
            // isViewAttached.
            adHolder.rootView = ModuleRegistry.instance.get(AdSlot.class)
                    .createView(adHolder.hostContext);
            ModuleRegistry.instance.get(AdSlot.class)
                    .canShowIn(adHolder.hostContext, (Activity) adHolder.hostContext, adHolder.rootView);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
    }

    @Override
    public void onParams(String total, String value) {
        super.onParams(total, value);
        // A null total becomes 0. A total of "1.5" yields 1.5, but a non-numeric string such as ""
        // makes parseDouble throw before the callback runs.
        double d = (total != null) ? Double.parseDouble(total) : 0;
        progressCallback.invoke(d, value != null ? value : "");
        if (adHolder.hostContext instanceof Activity) {
            ModuleRegistry.instance.get(AdSlot.class)
                    .isViewAttached((Activity) adHolder.hostContext, adHolder.rootView);
        }
    }

    @Override
    public void onReady() {
        super.onReady();
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
    }
}
