package ads;

import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

/**
 * Puts a rendered express ad into its view; a failed render takes the empty view away. The ad has one
 * listener, so the show and click go on to the show listener that this one replaced.
 */
public final class ExpressAdListener implements GMNativeExpressAdListener {
    private static final String TAG = "WcAds.ExpressAdListener";
    public final GMNativeAd ad;
    public final ExpressNativeView view;
    public final GMNativeAdListener shown;

    public ExpressAdListener(GMNativeAd ad, ExpressNativeView view, GMNativeAdListener shown) {
        this.ad = ad;
        this.view = view;
        this.shown = shown;
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "show");
        if (shown != null) shown.onAdShow();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "click");
        if (shown != null) shown.onAdClick();
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        view.setExpressView(ad.getExpressView());
    }

    @Override
    public void onRenderFail(View failedView, String message, int code) {
        Log.w(TAG, "render failed " + code + " " + message);
        view.destroy();
    }
}
