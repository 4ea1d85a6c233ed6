/*
 * Exposes generated layout resource ids as plain constants that other code reads by name.
 */
package app.core.ui.res;

import com.cdandroid.cqaccts.R;

public final class LayoutIds {

    public static final int dialogSignInReward = R.layout.dialog_sign_in_reward;
    public static final int viewBouncingIcon = R.layout.view_bouncing_icon;
}
