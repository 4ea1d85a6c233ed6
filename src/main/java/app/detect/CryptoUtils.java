package app.detect;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES and Base64 for request signatures.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    /** DES/ECB/PKCS5 of the UTF-8 text; the key's UTF-8 bytes are cut or zero-padded to DES's 8 bytes. */
    public static byte[] encryptDes(String data, String key) {
        try {
            DESKeySpec spec = new DESKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
