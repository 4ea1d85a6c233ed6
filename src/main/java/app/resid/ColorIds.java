/*
 * Holds two resource ids as literal ints, set at class load.
 */
package app.resid;

public final class ColorIds {
    public static final int resId01;
    public static final int resId02;

    static {
        resId01 = 2131099735;
        resId02 = 2131099734;
    }
}
