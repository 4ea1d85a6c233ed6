/*
 * Re-exports generated view resource ids as plain constants, one for each view that other code
 * looks up by id.
 */
package app.core.widget.res;

import com.cdandroid.cqaccts.R;

public final class Ids {

    public static final int adContainer = R.id.ad_container;
    public static final int claimButton = R.id.claim_button;
    public static final int closeButton = R.id.close_button;
    public static final int countdownText = R.id.countdown_text;
    public static final int rewardIcon = R.id.reward_icon;
    public static final int rewardLayout = R.id.reward_layout;
    public static final int rewardText = R.id.reward_text;
}
