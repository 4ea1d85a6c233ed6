/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;

/** A splash ad, shown in the app's container. */
public class GMSplashAd extends GMFullScreenAd {
    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /** Shows only a ready ad: there is none. */
    public void showAd(ViewGroup container) {
    }
}
