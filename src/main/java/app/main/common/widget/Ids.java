/*
 * View resource ids for the carousel: eight item slots, an action view, and the focus and title
 * views used inside an item.
 */
package app.main.common.widget;

import com.cdandroid.cqaccts.R;

public final class Ids {

    /**
     * The eight slot ids are separate R constants, one per slot, numbered one to eight.
     */
    public static final int item1Id = R.id.carousel_item_1;
    public static final int item2Id = R.id.carousel_item_2;
    public static final int item3Id = R.id.carousel_item_3;
    public static final int item4Id = R.id.carousel_item_4;
    public static final int item5Id = R.id.carousel_item_5;
    public static final int item6Id = R.id.carousel_item_6;
    public static final int item7Id = R.id.carousel_item_7;
    public static final int item8Id = R.id.carousel_item_8;
    public static final int actionButtonId = R.id.carousel_action;
    public static final int focusViewId = R.id.carousel_item_focus;
    public static final int titleViewId = R.id.carousel_item_title;
}
