/*
 * Names the layout resource of the charge map view fragment.
 */
package com.chargemaps.res.values;

import com.cdandroid.cqaccts.R;

public final class Layouts {

    public static final int fragmentChargeMap = R.layout.fragment_charge_map_view;
}
