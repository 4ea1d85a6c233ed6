/*
 * Computes digests of files, byte arrays and strings with an algorithm named through StringDecoder
 * and hex-encodes them through HexEncoder.
 */
package app.detect;

import app.strings.StringDecoder;

import java.io.File;

/**
 * Hex-encoded digests of files, byte arrays and strings.
 */
public class HashUtils {

    public static String hashFile(File file) {
        byte[] digest = DigestUtils.digestFile(StringDecoder.decode(""), file);
        // A null digest from DigestUtils yields null instead of being hex-encoded.
        return digest == null ? null : HexEncoder.toHex(digest);
    }

    public static String hashBytes(byte[] data) {
        // Null and zero-length input both yield null, not the digest of no bytes.
        if (data == null || data.length == 0) {
            return null;
        }
        byte[] digest = DigestUtils.digestBytes(StringDecoder.decode(""), data);
        return HexEncoder.toHex(digest);
    }

    public static String hashString(String s) {
        if (s == null) {
            return null;
        }
        // getBytes uses the platform default charset, so non-ASCII text hashes according to that
        // charset.
        byte[] digest = DigestUtils.digestBytes(StringDecoder.decode(""), s.getBytes());
        return HexEncoder.toHex(digest);
    }

    public static String empty() {
        return new String(new byte[]{});
    }
}
