/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;

/** Requests native ads for one slot. No ad network is here, so every request ends in onAdLoadedFail. */
public class GMUnifiedNativeAd {
    public final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(int adCount, int adStyleType, GMNativeAdLoadCallback callback) {
        callback.onAdLoadedFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad for " + adUnitId));
    }

    public void destroy() {
    }
}
