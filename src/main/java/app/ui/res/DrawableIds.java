/*
 * Holds two fixed literal resource IDs with drawable-style names.
 */
package app.ui.res;

/**
 * 资源 ID 常量
 */
public final class DrawableIds {

    public static final int iconDefault = 2131231406;
    public static final int iconAlt = 2131231405;
}
