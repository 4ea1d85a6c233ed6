/*
 * Tab-named constants for the task item's background, icon and button-background drawable ids.
 */
package app.ui.tabs;

import com.cdandroid.cqaccts.R;

public final class DrawableRes2 {

    public static final int tabCloseDrawable = R.drawable.task_item_bg;
    public static final int tabIconDrawable = R.drawable.task_item_icon;
    public static final int tabPlaceholderDrawable = R.drawable.task_item_button_bg;
}
