package app.detect;

import bytes.ByteHasher;

public class HexEncoder {

    public static String toHex(byte[] cipherText) {
        if (cipherText == null) {
            return null;
        }
        return ByteHasher.of(cipherText).hex();
    }
}
