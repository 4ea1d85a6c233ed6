/*
 * Holds the largest set of int constants in this package, all with upper 16 bits 0x7F07 and named
 * after their own hexadecimal values. Each class here uses a different upper half. So a value from
 * this class can never equal one from another, and the top four hex digits of a number tell which
 * class it belongs to.
 */
package app.res2;

/** Resource identifier constants. */
public final class AppResIdsSetC {
    public static final int RES_7F070259 = 2131165785;
    public static final int RES_7F07022B = 2131165739;
    public static final int RES_7F070229 = 2131165737;
    public static final int RES_7F070211 = 2131165713;
    public static final int RES_7F070281 = 2131165825;
    public static final int RES_7F07025A = 2131165786;
    public static final int RES_7F070091 = 2131165329;
    /**
     * This is the lowest value in the class. 0x7F070000 is 2131165184, and adding 0x65 (101) gives
     * 2131165285.
     */
    public static final int RES_7F070065 = 2131165285;
    public static final int RES_7F07026B = 2131165803;
    public static final int RES_7F070255 = 2131165781;
    public static final int RES_7F070201 = 2131165697;
    /**
     * 0x200 follows 0x1FF, declared further down, by one even though three hex digits of the name
     * change.
     */
    public static final int RES_7F070200 = 2131165696;
    public static final int RES_7F070217 = 2131165719;
    public static final int RES_7F070212 = 2131165714;
    public static final int RES_7F070214 = 2131165716;
    public static final int RES_7F070269 = 2131165801;
    public static final int RES_7F070268 = 2131165800;
    public static final int RES_7F070218 = 2131165720;
    public static final int RES_7F070219 = 2131165721;
    /**
     * This is the highest value in the class: 0x2DB is 731, so 2131165184 + 731 = 2131165915.
     */
    public static final int RES_7F0702DB = 2131165915;
    public static final int RES_7F070221 = 2131165729;
    public static final int RES_7F070216 = 2131165718;
    public static final int RES_7F070230 = 2131165744;
    public static final int RES_7F07022A = 2131165738;
    public static final int RES_7F070232 = 2131165746;
    public static final int RES_7F0702D0 = 2131165904;
    public static final int RES_7F07022C = 2131165740;
    public static final int RES_7F070283 = 2131165827;
    public static final int RES_7F070093 = 2131165331;
    public static final int RES_7F07008D = 2131165325;
    public static final int RES_7F070222 = 2131165730;
    public static final int RES_7F070207 = 2131165703;
    public static final int RES_7F070074 = 2131165300;
    public static final int RES_7F070253 = 2131165779;
    public static final int RES_7F070084 = 2131165316;
    public static final int RES_7F07025B = 2131165787;
    public static final int RES_7F070267 = 2131165799;
    public static final int RES_7F0702D9 = 2131165913;
    public static final int RES_7F0702C4 = 2131165892;
    public static final int RES_7F070078 = 2131165304;
    public static final int RES_7F07007E = 2131165310;
    public static final int RES_7F0702A2 = 2131165858;
    public static final int RES_7F070094 = 2131165332;
    public static final int RES_7F0702DA = 2131165914;
    public static final int RES_7F07008E = 2131165326;
    public static final int RES_7F0702D8 = 2131165912;
    public static final int RES_7F070252 = 2131165778;
    /**
     * Together with the 0x200 and 0x201 entries above, this forms three consecutive values,
     * 2131165695 to 2131165697.
     */
    public static final int RES_7F0701FF = 2131165695;
    public static final int RES_7F070079 = 2131165305;
    public static final int RES_7F070210 = 2131165712;
    public static final int RES_7F070215 = 2131165717;
    public static final int RES_7F07026A = 2131165802;
    /**
     * With this entry, every value from 0x7F070210 to 0x7F070219 has a constant in this class.
     */
    public static final int RES_7F070213 = 2131165715;
}
