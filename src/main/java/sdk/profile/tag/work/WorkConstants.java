/*
 * Holds one name string, built once at class load by nibble-swapping a byte array.
 */
package sdk.profile.tag.work;

import app.detect.NibbleSwapper;

public final class WorkConstants {

    public static final String name =
        NibbleSwapper.swapNibblesToString(new byte[]{});

    static {
        NibbleSwapper.swapNibblesToString(new byte[]{});
    }
}
