/*
 * Holds int constants whose upper 16 bits are 0x7F04, with names that restate each value in
 * hexadecimal. The values range from 0x7F040035 to 0x7F040496. Neither the file order nor the
 * numbers follow each other, so constants have to be found by name rather than by position.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetE {
    public static final int RES_7F040310 = 2130969360;
    public static final int RES_7F040086 = 2130968710;
    public static final int RES_7F040302 = 2130969346;
    public static final int RES_7F0400DE = 2130968798;
    public static final int RES_7F0403DB = 2130969563;
    public static final int RES_7F040468 = 2130969704;
    public static final int RES_7F0400C5 = 2130968773;
    public static final int RES_7F040049 = 2130968649;
    public static final int RES_7F040318 = 2130969368;
    public static final int RES_7F040355 = 2130969429;
    public static final int RES_7F0403DC = 2130969564;
    public static final int RES_7F0400D9 = 2130968793;
    /**
     * This is the highest value here: 0x496 is 1174, giving 2130968576 + 1174 = 2130969750.
     */
    public static final int RES_7F040496 = 2130969750;
    public static final int RES_7F0400A3 = 2130968739;
    public static final int RES_7F040303 = 2130969347;
    public static final int RES_7F0403DE = 2130969566;
    /**
     * 0x3DA through 0x3DE, declared across this and nearby lines, form five consecutive values
     * starting at 2130969562.
     */
    public static final int RES_7F0403DA = 2130969562;
    public static final int RES_7F04044D = 2130969677;
    public static final int RES_7F040393 = 2130969491;
    public static final int RES_7F040424 = 2130969636;
    public static final int RES_7F040352 = 2130969426;
    public static final int RES_7F0403DD = 2130969565;
    public static final int RES_7F040465 = 2130969701;
    public static final int RES_7F0400C6 = 2130968774;
    /**
     * This is the lowest value here: 0x7F040000 is 2130968576, and 0x35 adds 53 to make
     * 2130968629.
     */
    public static final int RES_7F040035 = 2130968629;
    public static final int RES_7F040152 = 2130968914;
    public static final int RES_7F0400D3 = 2130968787;
    public static final int RES_7F04031C = 2130969372;
    public static final int RES_7F040094 = 2130968724;
    public static final int RES_7F040156 = 2130968918;
    public static final int RES_7F040342 = 2130969410;
    public static final int RES_7F0401E2 = 2130969058;
    public static final int RES_7F040155 = 2130968917;
    public static final int RES_7F040338 = 2130969400;
    public static final int RES_7F040062 = 2130968674;
    public static final int RES_7F0400E2 = 2130968802;
    public static final int RES_7F040154 = 2130968916;
}
