/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;

/** A reward video: grants a reward once watched (GMRewardedAdListener). */
public class GMRewardAd extends GMFullScreenAd {
    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
