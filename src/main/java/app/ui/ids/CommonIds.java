/*
 * Holds int constants for Android resources: four fixed literal IDs, plus three layout IDs taken
 * from the app's R class. Only the R-based fields follow resource regeneration; the literals stay
 * as written.
 */
package app.ui.ids;

import com.cdandroid.cqaccts.R;

/**
 * 资源 ID 常量
 */
public final class CommonIds {

    public static final int closeButton = 2131492903;
    public static final int contentView = 2131492901;
    public static final int iconView = 2131492900;
    public static final int titleView = 2131492902;

    public static final int closeButtonLayout = R.layout.ad_close_button;
    public static final int nativeTemplateLayout = R.layout.native_ad_template;
    public static final int nativeVideoLayout = R.layout.native_ad_video;
}
