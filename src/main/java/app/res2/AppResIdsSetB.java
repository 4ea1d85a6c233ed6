/*
 * Groups int constants that share the upper 16 bits 0x7F09, each named by the hexadecimal form of
 * its own value. Declaration order is not numeric order, so neighbours in the file need not be
 * adjacent numbers and constants must be looked up by name. As constant variables, they can serve
 * as case labels in a switch.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetB {
    public static final int RES_7F0904C0 = 2131297472;
    public static final int RES_7F0904B3 = 2131297459;
    public static final int RES_7F090497 = 2131297431;
    public static final int RES_7F0904B1 = 2131297457;
    public static final int RES_7F0904BE = 2131297470;
    public static final int RES_7F0904B5 = 2131297461;
    public static final int RES_7F0904BF = 2131297471;
    public static final int RES_7F0904C6 = 2131297478;
    /**
     * As a worked check, 0x7F090000 is 2131296256 and 0x168 is 360, so the sum 2131296616 matches
     * the name. Editing a value without its name breaks this match.
     */
    public static final int RES_7F090168 = 2131296616;
    public static final int RES_7F090495 = 2131297429;
    public static final int RES_7F0904BB = 2131297467;
    public static final int RES_7F0905C4 = 2131297732;
    public static final int RES_7F0905C2 = 2131297730;
    public static final int RES_7F0904BD = 2131297469;
    public static final int RES_7F0904B6 = 2131297462;
    public static final int RES_7F09056F = 2131297647;
    public static final int RES_7F0904D0 = 2131297488;
    public static final int RES_7F0904C5 = 2131297477;
    public static final int RES_7F090492 = 2131297426;
    public static final int RES_7F090494 = 2131297428;
    public static final int RES_7F0905C0 = 2131297728;
    public static final int RES_7F090563 = 2131297635;
    public static final int RES_7F0905BF = 2131297727;
    public static final int RES_7F090490 = 2131297424;
    public static final int RES_7F0905C3 = 2131297731;
    public static final int RES_7F0900A6 = 2131296422;
    public static final int RES_7F0905C1 = 2131297729;
    public static final int RES_7F0904CC = 2131297484;
    public static final int RES_7F0904CA = 2131297482;
    public static final int RES_7F090570 = 2131297648;
    /**
     * This is the lowest value here, 142 (0x8E) past 2131296256, well below the 0x490 to 0x5C4
     * cluster that most other entries fall in.
     */
    public static final int RES_7F09008E = 2131296398;
    public static final int RES_7F0904B4 = 2131297460;
    public static final int RES_7F0904BC = 2131297468;
    public static final int RES_7F0905BD = 2131297725;
    public static final int RES_7F090541 = 2131297601;
    public static final int RES_7F0904A2 = 2131297442;
    public static final int RES_7F0900C2 = 2131296450;
    public static final int RES_7F0904C3 = 2131297475;
    public static final int RES_7F090498 = 2131297432;
    public static final int RES_7F09049A = 2131297434;
    public static final int RES_7F090491 = 2131297425;
    public static final int RES_7F09011F = 2131296543;
    /**
     * This value follows 0x7F09011F directly; the two differ by one.
     */
    public static final int RES_7F090120 = 2131296544;
}
