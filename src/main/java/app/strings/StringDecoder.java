package app.strings;

/**
 * Hidden-string accessor the whole tree calls. The strings stay hidden: both methods hand back their argument unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }
}
