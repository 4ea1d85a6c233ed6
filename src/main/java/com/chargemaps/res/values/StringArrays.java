/*
 * Names the string array resource that holds the charge map's tips.
 */
package com.chargemaps.res.values;

import com.cdandroid.cqaccts.R;

public final class StringArrays {

    public static final int tips = R.array.charge_map_tips;
}
