/*
 * Layout resources of the charge info screen, the saved stations screen and the side charge info
 * screen.
 */
package lib.charge.base.res;

import com.cdandroid.cqaccts.R;

public final class RLayout {

    public static final int activity_charge_info = R.layout.activity_charge_info;
    public static final int activity_charge_save = R.layout.activity_charge_save;
    public static final int activity_side_charge_info = R.layout.activity_side_charge_info;
}
