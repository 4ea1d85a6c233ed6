package app.detect;

/**
 * Hidden-string helper beside StringDecoder: like it, it hands its argument back unchanged, one char per byte.
 */
public class NibbleSwapper {

    public static String swapNibblesToString(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }
}
