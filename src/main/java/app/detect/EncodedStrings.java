package app.detect;

import app.strings.StringDecoder;

/** Hidden strings of AppInfo's installer intent; like StringDecoder, they stay hidden. */
public final class EncodedStrings {
    public static String decodeFirstString() {
        return StringDecoder.decode("");
    }

    public static String decodeSecondString() {
        return StringDecoder.decode("");
    }
}
