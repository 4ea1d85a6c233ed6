/*
 * Computes message digests with a named algorithm, either over a file streamed in 8 KB chunks or
 * over a byte array in one call.
 */
package app.detect;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Message digests of files and byte arrays; null when the algorithm or the file can't be read.
 */
public class DigestUtils {

    public static byte[] digestFile(String algorithm, File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file; the loop stops on 0 as well.
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            return digest.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] digestBytes(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            return null;
        }
    }
}
