/*
 * Holds fifteen resource ids as literal ints, assigned once in the static block and read by
 * callers as constants.
 */
package app.resid;

public final class DrawableIds {
    public static final int resId01;
    public static final int resId02;
    public static final int resId03;
    public static final int resId04;
    public static final int resId05;
    public static final int resId06;
    public static final int resId07;
    public static final int resId08;
    public static final int resId09;
    public static final int resId10;
    public static final int resId11;
    public static final int resId12;
    public static final int resId13;
    public static final int resId14;
    public static final int resId15;

    static {
        resId01 = 2131231050;
        resId02 = 2131230929;
        resId03 = 2131230927;
        resId04 = 2131231052;
        resId05 = 2131230925;
        resId06 = 2131231054;
        resId07 = 2131231051;
        resId08 = 2131230924;
        resId09 = 2131231053;
        resId10 = 2131230928;
        resId11 = 2131231055;
        resId12 = 2131231069;
        resId13 = 2131231082;
        resId14 = 2131230926;
        resId15 = 2131231049;
    }
}
