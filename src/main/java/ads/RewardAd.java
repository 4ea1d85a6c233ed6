/*
 * Reward-video form of FullScreenAd: builds a GMRewardAd for the slot, shows it over the activity
 * and reports under type 8. Its listener extends ShowListener, so show, click and close are
 * reported the same way. It also passes a verified reward on to onReward.
 */
package ads;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMAdListener;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

/** Type 8: a reward video; a granted reward goes to onReward. */
public final class RewardAd extends FullScreenAd {
    @Override
    protected int bizType() {
        return 8;
    }

    @Override
    protected GMFullScreenAd newAd() {
        return new GMRewardAd(activity, slotId);
    }

    @Override
    protected GMAdListener newListener(boolean preload) {
        return new RewardListener(preload);
    }

    @Override
    protected void showLoaded() {
        ad.showAd(activity);
    }

    private final class RewardListener extends ShowListener implements GMRewardedAdListener {
        RewardListener(boolean preload) {
            super(preload);
        }

        @Override
        public void onRewardVerify(RewardItem item) {
            onReward(item);
        }
    }
}
