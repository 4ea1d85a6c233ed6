/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;

/** A full-screen video. */
public class GMFullVideoAd extends GMFullScreenAd {
    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
