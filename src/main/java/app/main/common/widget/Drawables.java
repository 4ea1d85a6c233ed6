/*
 * Drawable resource ids for a carousel item's focused and normal backgrounds.
 */
package app.main.common.widget;

import com.cdandroid.cqaccts.R;

public final class Drawables {

    public static final int FOCUSED_BACKGROUND = R.drawable.carousel_item_focused;
    public static final int NORMAL_BACKGROUND = R.drawable.carousel_item_normal;
}
