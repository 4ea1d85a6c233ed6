/*
 * Holds two fixed layout resource IDs as compile-time constants.
 */
package app.res;

/**
 * 布局资源ID
 */
public final class LayoutIds {
    public static final int LAYOUT_LIST = 2131493104;
    public static final int LAYOUT_DETAIL = 2131493103;
}
