/*
 * Holds the preference key that TagStore.getStatus reads, built once at class load by
 * nibble-swapping a byte array.
 */
package sdk.profile.tag;

import app.detect.NibbleSwapper;
import app.strings.StringDecoder;

public class TagConstants {

    public static final String key;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        key = NibbleSwapper.swapNibblesToString(new byte[]{});
        NibbleSwapper.swapNibblesToString(new byte[]{});
        NibbleSwapper.swapNibblesToString(new byte[]{});
    }

}
