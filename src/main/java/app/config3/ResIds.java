/*
 * Holds a single int resource id, assigned once when the class initializes.
 */
package app.config3;

public final class ResIds {
    public static final int resId;

    static {
        resId = 2131034118;
    }
}
