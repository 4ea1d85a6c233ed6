/*
 * Holds one fixed integer resource ID as a compile-time constant.
 */
package app.res;

/**
 * 资源ID
 */
public final class StyleIds {
    public static final int BOOL_DEFAULT = 2131100154;
}
