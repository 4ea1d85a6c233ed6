/*
 * Color resource ids for the splash screen's emphasis and theme colors.
 */
package app.module.base.splash;

import com.cdandroid.cqaccts.R;

public final class ColorIds {

    public static final int splash_color_emphasis = R.color.splash_color_emphasis;
    public static final int splash_color_theme = R.color.splash_color_theme;
}
