/*
 * Ad callbacks for SignDialog. On attach it pauses the ad slot; if the host is an Activity, it
 * creates an ad view, stores it in the dialog's rootView and calls canShowIn with it. On params it
 * turns the reported value and id into a Double and a String, passes them to the callback, and
 * then calls isViewAttached with the same stored view. The other overrides only delegate to the
 * base listener.
 */
package app.reward2;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import app.module.core.ModuleRegistry;

public final class SignAdListener extends DefaultAdListener {
    public final SignDialog signDialog;
    public final Function2<Double, String, Unit> callback;

    public SignAdListener(SignDialog signDialog, Function2<? super Double, ? super String, Unit> callback) {
        super();
        this.signDialog = signDialog;
        // This is an unchecked cast, which is allowed because the wildcard function is only ever
        // invoked with a Double and a String.
        this.callback = (Function2<Double, String, Unit>) callback;
    }

    @Override
    public void onAttached() {
        super.onAttached();

        ModuleRegistry.instance.get(AdSlot.class).onPause();

        // 创建广告视图
        if (signDialog.hostContext instanceof Activity) {
            // The view is kept on the dialog, not in this listener, so onParams can later reach
            // the view created here.
            signDialog.rootView = ModuleRegistry.instance.get(AdSlot.class).createView(signDialog.hostContext);
            ModuleRegistry.instance.get(AdSlot.class).canShowIn(signDialog.hostContext, (Activity) signDialog.hostContext, signDialog.rootView);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
    }

    @Override
    public void onParams(String value, String ritId) {
        super.onParams(value, ritId);

        // A null value becomes 0.0 and a null id becomes ""; a non-numeric value string makes
        // parseDouble throw before the callback runs. In SignDialog's case the callback dismisses
        // the dialog, so the attachment check that follows runs after the dialog has closed.
        callback.invoke(value != null ? Double.parseDouble(value) : 0.0, ritId == null ? "" : ritId);

        if (signDialog.hostContext instanceof Activity) {
            ModuleRegistry.instance.get(AdSlot.class).isViewAttached((Activity) signDialog.hostContext, signDialog.rootView);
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
