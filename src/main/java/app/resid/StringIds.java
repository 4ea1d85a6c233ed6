/*
 * Holds six resource ids as literal ints set at class load; TaskRepository.tryStart shows resId04
 * as its toast text.
 */
package app.resid;

public final class StringIds {
    public static final int resId01;
    public static final int resId02;
    public static final int resId03;
    public static final int resId04;
    public static final int resId05;
    public static final int resId06;

    static {
        resId01 = 2131755135;
        resId02 = 2131755132;
        resId03 = 2131755130;
        resId04 = 2131755079;
        resId05 = 2131755133;
        resId06 = 2131755131;
    }
}
