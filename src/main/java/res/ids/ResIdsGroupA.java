/*
 * Fourteen int constants written as literals; being static final with constant initializers, each
 * value is copied by the compiler into any class that reads it, so changing one needs those
 * callers recompiled.
 */
package res.ids;

public final class ResIdsGroupA {
    public static final int idA01 = 2131755096;
    public static final int idA02 = 2131755094;
    public static final int idA03 = 2131755092;
    public static final int idA04 = 2131755098;
    public static final int idA05 = 2131755090;
    public static final int idA06 = 2131755102;
    public static final int idA07 = 2131755097;
    public static final int idA08 = 2131755089;
    public static final int idA09 = 2131755100;
    public static final int idA10 = 2131755093;
    public static final int idA11 = 2131755104;
    public static final int idA12 = 2131755105;
    public static final int idA13 = 2131755091;
    public static final int idA14 = 2131755095;
}
