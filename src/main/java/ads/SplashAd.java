package ads;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

/** Type 1: a splash ad, shown in the container, at once on load when autoShow is set. */
public final class SplashAd extends FullScreenAd {
    @Override
    protected int bizType() {
        return 1;
    }

    @Override
    protected GMFullScreenAd newAd() {
        return new GMSplashAd(activity, slotId);
    }

    @Override
    protected boolean showOnLoad() {
        return autoShow;
    }

    @Override
    protected void showLoaded() {
        if (container != null) ((GMSplashAd) ad).showAd(container);
    }
}
