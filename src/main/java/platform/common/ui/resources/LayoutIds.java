/*
 * Names the reward dialog layout id for code outside R.
 */
package platform.common.ui.resources;

import com.cdandroid.cqaccts.R;

public final class LayoutIds {

    public static final int dialogReward = R.layout.dialog_reward;
}
