/*
 * Holds fixed integer resource IDs for icons as compile-time constants used directly by callers.
 */
package app.res;

/**
 * 图标资源ID
 */
public final class DrawableIds {
    public static final int ICON_HOME = 2131231365;
    public static final int ICON_BACK = 2131231363;
    public static final int ICON_SHARE = 2131231360;
    public static final int ICON_CLOSE = 2131231364;
}
