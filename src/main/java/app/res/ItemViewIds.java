/*
 * View ids of a tab item's icon and label, for lookups.
 */
package app.res;

import com.cdandroid.cqaccts.R;

public final class ItemViewIds {

    public static final int iconView = R.id.tab_item_icon;
    public static final int labelView = R.id.tab_item_label;
}
