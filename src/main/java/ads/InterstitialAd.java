/*
 * Interstitial form of FullScreenAd: builds a GMInterstitialFullAd for the slot and shows it over
 * the activity, reporting its events under type 4.
 */
package ads;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;

/** Type 4: an interstitial over the activity. */
public final class InterstitialAd extends FullScreenAd {
    @Override
    protected int bizType() {
        return 4;
    }

    @Override
    protected GMFullScreenAd newAd() {
        return new GMInterstitialFullAd(activity, slotId);
    }

    @Override
    protected void showLoaded() {
        ad.showAd(activity);
    }
}
