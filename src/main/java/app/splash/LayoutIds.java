/*
 * Layout resource ids of the splash's privacy agreement and privacy retain dialogs.
 */
package app.splash;

import com.cdandroid.cqaccts.R;

public final class LayoutIds {

    public static final int dialog_privacy_agreement = R.layout.dialog_privacy_agreement;
    public static final int dialog_privacy_retain = R.layout.dialog_privacy_retain;
}
