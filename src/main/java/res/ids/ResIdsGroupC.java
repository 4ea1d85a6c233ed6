/*
 * Twenty-eight int constants named idC01 to idC28, all written as literals; as compile-time
 * constants they are copied into any class that reads them, so callers must be recompiled when a
 * value changes.
 */
package res.ids;

public final class ResIdsGroupC {
    /**
     * All twenty-eight values differ, ranging from 2131230935 for idC17 to 2131230990 for idC02,
     * so they can serve together as case labels in one switch.
     */
    public static final int idC01 = 2131230953;
    public static final int idC02 = 2131230990;
    public static final int idC03 = 2131230979;
    public static final int idC04 = 2131230989;
    public static final int idC05 = 2131230951;
    public static final int idC06 = 2131230949;
    public static final int idC07 = 2131230955;
    public static final int idC08 = 2131230980;
    public static final int idC09 = 2131230947;
    public static final int idC10 = 2131230961;
    public static final int idC11 = 2131230957;
    public static final int idC12 = 2131230982;
    public static final int idC13 = 2131230967;
    public static final int idC14 = 2131230954;
    public static final int idC15 = 2131230981;
    public static final int idC16 = 2131230966;
    public static final int idC17 = 2131230935;
    public static final int idC18 = 2131230956;
    public static final int idC19 = 2131230950;
    public static final int idC20 = 2131230965;
    public static final int idC21 = 2131230962;
    public static final int idC22 = 2131230958;
    public static final int idC23 = 2131230988;
    public static final int idC24 = 2131230959;
    public static final int idC25 = 2131230960;
    public static final int idC26 = 2131230963;
    public static final int idC27 = 2131230948;
    public static final int idC28 = 2131230952;
}
