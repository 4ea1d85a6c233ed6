/*
 * Full-screen video form of FullScreenAd: builds a GMFullVideoAd for the slot and shows it over
 * the activity, reporting its events under type 5.
 */
package ads;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;

/** Type 5: a full-screen video. */
public final class FullScreenVideoAd extends FullScreenAd {
    @Override
    protected int bizType() {
        return 5;
    }

    @Override
    protected GMFullScreenAd newAd() {
        return new GMFullVideoAd(activity, slotId);
    }

    @Override
    protected void showLoaded() {
        ad.showAd(activity);
    }
}
