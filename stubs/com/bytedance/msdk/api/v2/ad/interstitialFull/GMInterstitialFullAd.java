/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;

/** An interstitial shown over the activity. */
public class GMInterstitialFullAd extends GMFullScreenAd {
    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
