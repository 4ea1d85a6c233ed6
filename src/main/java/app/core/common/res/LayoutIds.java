/*
 * Aliases for the lottery wheel and sign dialog layout resource ids.
 */
package app.core.common.res;

import com.cdandroid.cqaccts.R;

public final class LayoutIds {

    public static final int dialog_lottery = R.layout.dialog_lottery_wheel;
    public static final int dialog_sign = R.layout.dialog_sign;
}
