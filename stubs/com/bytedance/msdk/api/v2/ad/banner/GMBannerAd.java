/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/** A banner slot. No ad network is here, so every request ends in onAdFailedToLoad. */
public class GMBannerAd {
    public final String adUnitId;
    public GMBannerAdListener bannerListener;
    public GMNativeToBannerListener nativeToBannerListener;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        bannerListener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
        nativeToBannerListener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        callback.onAdFailedToLoad(new AdError(AdError.ERROR_CODE_NO_AD, "no ad for " + adUnitId));
    }

    public void destroy() {
    }
}
