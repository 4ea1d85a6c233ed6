/*
 * Ad listener that ties the AdSlot lifecycle to a RewardDialog. onAttached starts the slot and,
 * for an Activity host, creates the ad view and stores it on the dialog. onParams turns the
 * reported strings into an amount and an ID, passes them to onResult, then checks the stored view
 * against the host. The remaining callbacks only defer to DefaultAdListener.
 */
package app.reward2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.module.core.ModuleRegistry;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RewardAdListener2 extends DefaultAdListener {
    public final RewardDialog dialog;
    public final Function2<Double, String, Unit> onResult;

    public RewardAdListener2(RewardDialog dialog, Function2<? super Double, ? super String, Unit> onResult) {
        this.dialog = dialog;
        this.onResult = (Function2<Double, String, Unit>) onResult;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        ModuleRegistry.instance.get(AdSlot.class).onCreate();
        RewardDialog rd = dialog;
        // create the ad view when hosted by an activity
        if (rd.hostContext instanceof Activity) {
            View sample = ModuleRegistry.instance
                .get(AdSlot.class)
                .createView(rd.hostContext);
            // Kept on the dialog so onParams can check the same view later.
            rd.adView = sample;
            AdSlot slot = ModuleRegistry.instance.get(AdSlot.class);
            Context ctx = rd.hostContext;
            Activity host = (Activity) ctx;
            slot.canShowIn(ctx, host, sample);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
    }

    @Override
    public void onParams(String arg1, String arg2) {
        super.onParams(arg1, arg2);
        // A non-numeric arg1 makes parseDouble throw NumberFormatException. A null arg1 becomes
        // 0.0 and a null arg2 becomes "", so onParams("1.5", null) invokes onResult(1.5, "").
        double parsed = arg1 != null ? Double.parseDouble(arg1) : 0.0;
        String param2 = arg2 != null ? arg2 : "";
        onResult.invoke(parsed, param2);
        RewardDialog rd2 = dialog;
        if (rd2.hostContext instanceof Activity) {
            Activity act2 = (Activity) rd2.hostContext;
            ModuleRegistry.instance.get(AdSlot.class).isViewAttached(act2, rd2.adView);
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
