/*
 * Gives short names to the charge map's drawable resources: the arrow, the station marker and the
 * info window background.
 */
package com.chargemaps.res.values;

import com.cdandroid.cqaccts.R;

public final class Drawables {

    public static final int arrowDown = R.drawable.ic_arrow_down;
    public static final int chargeMarker = R.drawable.ic_charge_marker;
    public static final int infoWindowBackground = R.drawable.bg_info_window;
}
