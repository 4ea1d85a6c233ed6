/*
 * Holds seven int constants with upper bits 0x7F08. The 0x7F08011A constant shares its low 16 bits
 * with one in AppResIdsSetA, so only the full value tells them apart.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetI {
    public static final int RES_7F0802B8 = 2131231416;
    public static final int RES_7F0802C1 = 2131231425;
    public static final int RES_7F0802B9 = 2131231417;
    public static final int RES_7F08011A = 2131231002;
    public static final int RES_7F0802BB = 2131231419;
    public static final int RES_7F080290 = 2131231376;
    public static final int RES_7F08028E = 2131231374;
}
