/*
 * Holds int constants in the 0x7F11 upper half, the highest upper half used in this package, each
 * named after its value written in hexadecimal.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetH {
    public static final int RES_7F1103C4 = 2131821508;
    public static final int RES_7F1103DF = 2131821535;
    public static final int RES_7F1103DB = 2131821531;
    public static final int RES_7F1101F9 = 2131821049;
    /**
     * This is the highest value here: 0x430 adds 1072 to 2131820544.
     */
    public static final int RES_7F110430 = 2131821616;
    public static final int RES_7F1103E5 = 2131821541;
    public static final int RES_7F11032E = 2131821358;
    public static final int RES_7F11032A = 2131821354;
    public static final int RES_7F110428 = 2131821608;
    public static final int RES_7F1103CD = 2131821517;
    public static final int RES_7F1103EE = 2131821550;
    public static final int RES_7F1103ED = 2131821549;
    public static final int RES_7F110327 = 2131821351;
    public static final int RES_7F11032B = 2131821355;
    /**
     * This is the lowest value here: 0x7F110000 is 2131820544, and 0x197 is 407, giving
     * 2131820951.
     */
    public static final int RES_7F110197 = 2131820951;
    public static final int RES_7F1102E4 = 2131821284;
    public static final int RES_7F11032D = 2131821357;
    public static final int RES_7F11032F = 2131821359;
    public static final int RES_7F1103E6 = 2131821542;
    public static final int RES_7F1101D7 = 2131821015;
}
