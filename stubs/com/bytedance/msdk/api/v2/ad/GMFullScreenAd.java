/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

/** An ad that covers the screen while it shows. No ad network is here, so every request ends in onAdLoadFail. */
public class GMFullScreenAd {
    public final String adUnitId;
    public GMAdListener listener;

    public GMFullScreenAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdLoadCallback callback) {
        callback.onAdLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad for " + adUnitId));
    }

    public void setAdListener(GMAdListener listener) {
        this.listener = listener;
    }

    /** Nothing ever loads, so nothing is ready. */
    public boolean isReady() {
        return false;
    }

    /** Shows only a ready ad: there is none. */
    public void showAd(Activity activity) {
    }

    /** The price of the shown ad; none is shown. */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void destroy() {
        listener = null;
    }
}
