package ads;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;

/**
 * Requests native ads for one slot and hands the result to loadCallback. A request made before the
 * SDK's config has loaded waits on configCallback, which repeats it with the fields set last.
 */
public final class AdPlacement {
    public Activity activity;
    public GMNativeAdLoadCallback loadCallback;
    public GMUnifiedNativeAd unifiedNativeAd;
    public String adUnitId;
    public int showAdType;
    public int mMediaViewId;

    public final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd(adUnitId, showAdType, mMediaViewId);
        }
    };

    public AdPlacement(Activity activity, GMNativeAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /** Does nothing once released (no activity or callback left). */
    public void loadAd(String adUnitId, int adCount, int adStyleType) {
        if (activity == null || loadCallback == null) return;
        if (unifiedNativeAd != null) unifiedNativeAd.destroy();
        unifiedNativeAd = new GMUnifiedNativeAd(activity, adUnitId);
        unifiedNativeAd.loadAd(adCount, adStyleType, loadCallback);
    }
}
