/*
 * Constant aliases for the agree, reject and content view ids.
 */
package app.splash;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    public static final int tv_agree = R.id.tv_agree;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_reject = R.id.tv_reject;
}
