/*
 * Gives the view ids of the charge map fragment layout short constant names for lookups in code.
 */
package com.chargemaps.res.values;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    public static final int headerLayout = R.id.header_layout;
    /**
     * R.id.title_text is the id that RId.title_text also names, so both constants hold the same
     * value.
     */
    public static final int titleText = R.id.title_text;
    public static final int cityText = R.id.city_text;
    public static final int expandButton = R.id.expand_button;
    public static final int tipText = R.id.tip_text;
    public static final int mapView = R.id.map_view;
    public static final int listLayout = R.id.list_layout;
    public static final int dividerView = R.id.divider_view;
    public static final int sortGroup = R.id.sort_group;
    public static final int distanceButton = R.id.rb_distance;
    public static final int priceButton = R.id.rb_price;
    public static final int chargeList = R.id.charge_list;
}
