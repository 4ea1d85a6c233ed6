/*
 * Names the colour resource of the charge map's info window text.
 */
package com.chargemaps.res.values;

import com.cdandroid.cqaccts.R;

public final class Colors {

    public static final int infoWindowText = R.color.info_window_text;
}
