/*
 * Holds three int constants in the 0x7F0A upper half, named after their hexadecimal values.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetK {
    public static final int RES_7F0A0004 = 2131361796;
    public static final int RES_7F0A0023 = 2131361827;
    public static final int RES_7F0A0030 = 2131361840;
}
