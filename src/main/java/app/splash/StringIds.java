/*
 * Gives the splash screen's privacy-agreement text resources constant names, each a copy of the
 * generated resource id it stands for.
 */
package app.splash;

import com.cdandroid.cqaccts.R;

public final class StringIds {

    public static final int privacy_agreement_content = R.string.privacy_agreement_content;
    public static final int splash_privacy_agreement = R.string.splash_privacy_agreement;
    public static final int splash_privacy_agreement_retain_content = R.string.splash_privacy_agreement_retain_content;
    public static final int splash_user_agreement = R.string.splash_user_agreement;
}
