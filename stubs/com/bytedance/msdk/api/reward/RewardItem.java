/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.reward;

/** The reward a watched reward video grants. */
public interface RewardItem {
    float getAmount();
    String getRewardName();
}
