/*
 * Holds eight fixed integer resource IDs for list items as compile-time constants; the numeric
 * order of the values does not follow the ONE to EIGHT naming.
 */
package app.res;

/**
 * 项资源ID
 */
public final class ItemIds {
    public static final int ITEM_ONE = 2131297420;
    public static final int ITEM_TWO = 2131297414;
    public static final int ITEM_THREE = 2131297409;
    public static final int ITEM_FOUR = 2131297402;
    public static final int ITEM_FIVE = 2131297401;
    public static final int ITEM_SIX = 2131297410;
    public static final int ITEM_SEVEN = 2131297403;
    public static final int ITEM_EIGHT = 2131297417;
}
