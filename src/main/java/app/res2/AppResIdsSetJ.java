/*
 * Holds six int constants in the 0x7F06 upper half. For example, 0x7F060079 is 2131099648 plus
 * 121, giving 2131099769.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetJ {
    public static final int RES_7F060294 = 2131100308;
    public static final int RES_7F060295 = 2131100309;
    public static final int RES_7F06027D = 2131100285;
    public static final int RES_7F060079 = 2131099769;
    public static final int RES_7F060263 = 2131100259;
    public static final int RES_7F060298 = 2131100312;
}
