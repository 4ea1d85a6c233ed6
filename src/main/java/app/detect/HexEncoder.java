/*
 * Turns a byte array into a lowercase hex string with okio, and passes null through as null.
 */
package app.detect;

import okio.ByteString;

public class HexEncoder {

    public static String toHex(byte[] cipherText) {
        if (cipherText == null) {
            return null;
        }
        return ByteString.of(cipherText).hex();
    }
}
