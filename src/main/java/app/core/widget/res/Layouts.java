/*
 * Re-exports one generated layout resource id as a plain constant.
 */
package app.core.widget.res;

import com.cdandroid.cqaccts.R;

public final class Layouts {

    public static final int rewardDialog = R.layout.dialog_new_user_reward;
}
