/*
 * Holds int constants in the 0x7F10 upper half, each named after the hexadecimal form of its
 * value. The values lie between 0x7F10002E and 0x7F100121, and their file order does not follow
 * their numeric order.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetD {
    public static final int RES_7F100115 = 2131755285;
    public static final int RES_7F100034 = 2131755060;
    public static final int RES_7F1000FF = 2131755263;
    public static final int RES_7F1000F9 = 2131755257;
    public static final int RES_7F100033 = 2131755059;
    public static final int RES_7F100075 = 2131755125;
    public static final int RES_7F100121 = 2131755297;
    public static final int RES_7F100037 = 2131755063;
    public static final int RES_7F1000F3 = 2131755251;
    public static final int RES_7F100112 = 2131755282;
    public static final int RES_7F1000F5 = 2131755253;
    public static final int RES_7F100074 = 2131755124;
    public static final int RES_7F100114 = 2131755284;
    public static final int RES_7F100113 = 2131755283;
    public static final int RES_7F1000F6 = 2131755254;
    public static final int RES_7F100081 = 2131755137;
    public static final int RES_7F1000F4 = 2131755252;
    public static final int RES_7F100104 = 2131755268;
    /**
     * This is the lowest entry: 0x7F100000 is 2131755008 and 0x2E is 46, giving 2131755054.
     */
    public static final int RES_7F10002E = 2131755054;
    public static final int RES_7F100035 = 2131755061;
}
