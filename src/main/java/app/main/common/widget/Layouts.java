/*
 * Layout resource ids for the carousel and for one item.
 */
package app.main.common.widget;

import com.cdandroid.cqaccts.R;

public final class Layouts {

    public static final int CAROUSEL_LAYOUT = R.layout.view_carousel;
    public static final int ITEM_LAYOUT = R.layout.view_carousel_item;
}
