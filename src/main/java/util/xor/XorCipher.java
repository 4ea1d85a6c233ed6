/*
 * Reverses a repeating-key XOR over Base64 text. decrypt decodes the input with Base64 flag 2
 * (NO_WRAP), XORs the bytes with the key's characters in turn through xorBytes, and builds a UTF-8
 * string.
 */
package util.xor;

import java.io.UnsupportedEncodingException;

import android.util.Base64;

public final class XorCipher {
    /**
     * Works in place and returns the same array; each char is cut to its low byte by the compound
     * assignment. For 5 bytes and a 2-char key the key index runs 0,1,0,1,0.
     */
    public static byte[] xorBytes(byte[] bytes, String key) {
        int keyLength = key.length();
        int keyIndex = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (keyIndex >= keyLength) {
                keyIndex = 0;
            }
            bytes[i] ^= key.charAt(keyIndex);
            keyIndex++;
        }
        return bytes;
    }

    public String decrypt(String num, String key) {
        // Decode the input, then XOR it with the repeating key
        try {
            byte[] re = Base64.decode(num, 2);
            return new String(xorBytes(re, key), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            // This path decodes again and builds the string with the platform default charset.
            byte[] re = Base64.decode(num, 2);
            return new String(xorBytes(re, key));
        }
    }
}
