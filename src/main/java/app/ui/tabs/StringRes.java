/*
 * Aliases the user-agreement and privacy-agreement string ids under other names.
 */
package app.ui.tabs;

import com.cdandroid.cqaccts.R;

public final class StringRes {

    public static final int loadingString = R.string.splash_user_agreement;
    public static final int tabOpenString = R.string.splash_privacy_agreement;
}
