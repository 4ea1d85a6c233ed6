/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMAdListener;

/** A reward video's listener also hears the reward being granted. */
public interface GMRewardedAdListener extends GMAdListener {
    void onRewardVerify(RewardItem item);
}
