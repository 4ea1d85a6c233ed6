/*
 * Holds twelve resource ids as literal ints, set once when the class loads.
 */
package app.resid;

public final class LayoutIds {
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

    static {
        resId01 = 2131492953;
        resId02 = 2131492951;
        resId03 = 2131492949;
        resId04 = 2131492955;
        resId05 = 2131492947;
        resId06 = 2131493233;
        resId07 = 2131492954;
        resId08 = 2131492945;
        resId09 = 2131492956;
        resId10 = 2131492950;
        resId11 = 2131492948;
        resId12 = 2131492952;
    }
}
