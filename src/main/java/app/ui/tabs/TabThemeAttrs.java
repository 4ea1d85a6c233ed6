/*
 * Aliases the TaskItemView styleable and its attribute indices under tab-named constants.
 */
package app.ui.tabs;

import com.cdandroid.cqaccts.R;

public final class TabThemeAttrs {

    /**
     * The indices below are positions in this array, so they only apply to a TypedArray obtained
     * with it.
     */
    public static final int[] tabLayoutAttrs = R.styleable.TaskItemView;
    public static final int tabPaddingAttr = R.styleable.TaskItemView_taskTitle;
    public static final int tabModeAttr = R.styleable.TaskItemView_taskDesc;
    public static final int tabIconSizeAttr = R.styleable.TaskItemView_taskButtonText;
    public static final int tabInlineAttr = R.styleable.TaskItemView_taskButtonBackground;
    public static final int tabHeightAttr = R.styleable.TaskItemView_taskBackground;
    public static final int tabSelectedAttr = R.styleable.TaskItemView_taskButtonTextColor;
    public static final int tabLabelAttr = R.styleable.TaskItemView_taskIcon;
}
