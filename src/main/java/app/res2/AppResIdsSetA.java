/*
 * Holds int constants whose names spell their own values in hexadecimal, so a number met at
 * runtime can be matched to its constant by name. Every value here has the upper 16 bits 0x7F0C,
 * which keeps it apart from the values in each other class of this package.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetA {
    public static final int RES_7F0C0049 = 2131492937;
    public static final int RES_7F0C0048 = 2131492936;
    public static final int RES_7F0C0043 = 2131492931;
    public static final int RES_7F0C0047 = 2131492935;
    public static final int RES_7F0C004C = 2131492940;
    public static final int RES_7F0C0046 = 2131492934;
    public static final int RES_7F0C004A = 2131492938;
    public static final int RES_7F0C0045 = 2131492933;
    public static final int RES_7F0C004B = 2131492939;
    /**
     * This is the lowest value in the class. 0x7F0C0000 is 2131492864, and adding 0x42 (66) gives
     * 2131492930. The top byte 0x7F leaves the sign bit clear, so these values are positive.
     */
    public static final int RES_7F0C0042 = 2131492930;
    public static final int RES_7F0C011A = 2131493146;
    public static final int RES_7F0C011B = 2131493147;
    public static final int RES_7F0C00FC = 2131493116;
    public static final int RES_7F0C00F7 = 2131493111;
    public static final int RES_7F0C0121 = 2131493153;
    public static final int RES_7F0C0117 = 2131493143;
    public static final int RES_7F0C0120 = 2131493152;
    public static final int RES_7F0C0115 = 2131493141;
    public static final int RES_7F0C00F6 = 2131493110;
    public static final int RES_7F0C0113 = 2131493139;
    public static final int RES_7F0C0111 = 2131493137;
    public static final int RES_7F0C00F8 = 2131493112;
    public static final int RES_7F0C00FA = 2131493114;
    public static final int RES_7F0C00FB = 2131493115;
    public static final int RES_7F0C0112 = 2131493138;
}
