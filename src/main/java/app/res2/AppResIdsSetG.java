/*
 * Holds four int constants, 0x7F02001C to 0x7F02001F, which are the consecutive values 2130837532
 * to 2130837535 declared out of order.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetG {
    public static final int RES_7F02001C = 2130837532;
    public static final int RES_7F02001E = 2130837534;
    public static final int RES_7F02001D = 2130837533;
    public static final int RES_7F02001F = 2130837535;
}
