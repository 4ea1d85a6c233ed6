package ads;

import android.util.Log;

import com.bytedance.msdk.api.AdError;

import galdaBex.pjq.pqxj.ui.DefaultAdListener;

/**
 * Hands an ad's events to the caller's listener. Which listener method hears which event follows
 * what the listeners do in it: onAttached puts the overlay up (the ad shows), onParams(preEcpm,
 * ritId) pays the reward by the ad's price and takes the overlay down (the ad closed), onBind clears
 * the caller's in-flight state (the load failed), onReady clears it too (the ad loaded).
 */
public final class AdCallbacks {
    private static final String TAG = "WcAds.AdCallbacks";

    public DefaultAdListener listener;

    public void onLoadStart(String key, String slotId) {
        Log.d(TAG, "load " + key + " " + slotId);
        if (listener != null) listener.onRequest();
    }

    public void onLoaded() {
        if (listener != null) listener.onReady();
    }

    public void onLoadFailed(AdError error) {
        Log.d(TAG, "load failed " + error);
        if (listener != null) listener.onBind();
    }

    public void onShowStart(boolean preload, String platform, Integer adType, String preEcpm, String ritId,
                            Integer biddingType) {
        Log.d(TAG, "show start " + platform + " " + adType + " " + preEcpm + " " + ritId + " " + biddingType);
        if (listener != null) listener.refresh();
    }

    public void onShow(boolean preload, String platform, Integer adType, String title, String description,
                       String mediaUrl, String preEcpm, String ritId, Integer biddingType) {
        Log.d(TAG, "show " + platform + " " + adType + " " + title + " " + mediaUrl + " " + preEcpm);
        if (listener != null) listener.onAttached();
    }

    public void onClick(boolean preload, String platform, Integer adType, String title, String description,
                        String mediaUrl, String preEcpm, String ritId, Integer biddingType) {
        Log.d(TAG, "click " + platform + " " + adType + " " + title + " " + mediaUrl + " " + preEcpm);
        if (listener != null) listener.onDefault();
    }

    public void onClose(boolean preload, String platform, Integer adType, String preEcpm, String ritId,
                        Integer biddingType) {
        Log.d(TAG, "close " + platform + " " + adType + " " + preEcpm + " " + ritId + " " + biddingType);
        if (listener != null) listener.onParams(preEcpm, ritId);
    }
}
