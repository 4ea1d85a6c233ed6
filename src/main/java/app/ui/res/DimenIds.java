/*
 * Holds ten fixed literal resource IDs with dimension-style names, plus one layout ID read from
 * the app's R class. The literals are not tied to R and keep their values if resources change.
 */
package app.ui.res;

import com.cdandroid.cqaccts.R;

/**
 * 资源 ID 常量
 */
public final class DimenIds {

    public static final int cornerRadius = 2131493127;
    public static final int elevation = 2131493125;
    public static final int marginStart = 2131493120;
    public static final int marginEnd = 2131493129;
    public static final int marginTop = 2131493123;  // 2131493123
    public static final int marginBottom = 2131493128;
    public static final int paddingSmall = 2131493119;
    public static final int paddingLarge = 2131493124;
    public static final int textSizeSmall = 2131493122;
    public static final int textSizeLarge = 2131493126;

    /**
     * Unlike the fields above, this one is a layout resource from R, not a literal.
     */
    public static final int activityLayout = R.layout.activity_simple_fragment;
}
